/*
 * Wires three toolbar image views to actions and builds an image-sharing chooser. One static
 * instance is kept: createInstance makes it from an Activity and getInstance hands it out.
 * setToolbar must then supply the Toolbar and an IShareMan before activateToolsBar runs, because
 * the click handlers read both fields. The back view calls IShareMan.finish, and the developer
 * view opens a market search for a publisher name. The share view asks IShareMan for an image Uri
 * and offers it to matching send targets.
 */
package com.base.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.kangali.sundori.R;

import java.util.ArrayList;
import java.util.List;

public class ToolsbarManager {
    /**
     * Null until createInstance runs; each later call replaces the earlier instance.
     */
    private static ToolsbarManager toolsbarManager;
    Activity context;
    Toolbar toolbar;
    IShareMan iShareMan;

    public void setToolbar(Toolbar toolbar, IShareMan iShareMan) {
        this.toolbar = toolbar;
        this.iShareMan = iShareMan;
    }

    public static void createInstance(Activity context) {
        toolsbarManager = new ToolsbarManager( context );
    }

    public static ToolsbarManager getInstance() {
        return toolsbarManager;
    }

    public ToolsbarManager(Activity context) {
        this.context = context;
    }

    /**
     * Throws if setToolbar has not supplied a toolbar, because toolbar is used directly here;
     * iShareMan and context are read only when a view is clicked.
     */
    public void activateToolsBar(){
        toolbar.findViewById(R.id.iv_apps_bangla).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDevAccount(context.getString(R.string.more_from_developer));
            }
        });
        toolbar.findViewById(R.id.iv_apps_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iShareMan.finish();
            }
        });
        toolbar.findViewById(R.id.iv_apps_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareButtonPressed();
            }
        });
    }

    /**
     * Tries the market: scheme first; when no activity handles it, opens the web URL from
     * resources instead, and an ActivityNotFoundException from that second start reaches the
     * caller.
     */
    private void openDevAccount(String acctName) {
        Uri uri = Uri.parse("market://search?q=pub:" + acctName);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(context.getString(R.string.apps_bangla_web_view_url)));
            context.startActivity(i);
        }
    }

    public void shareButtonPressed() {
        Uri path = iShareMan.getUri();
        // With no image from IShareMan, the launcher icon is shared through an android.resource
        // Uri.
        if (path == null)
            path = resourceToUri( R.mipmap.ic_launcher );
        String appName = context.getResources().getString( R.string.app_name );
        // The chooser's own intent attaches the image, as the labeled intents built below do.
        Intent email = new Intent();
        email.setAction( Intent.ACTION_SEND );
        email.putExtra( Intent.EXTRA_STREAM, path );
        email.putExtra( Intent.EXTRA_SUBJECT, appName );
        email.setType( "image/jpeg" );
        Intent openInChooser = Intent.createChooser( email, appName );
        Intent sendIntent = new Intent( Intent.ACTION_SEND );
        sendIntent.setType( "image/jpeg" );
        PackageManager pm = context.getPackageManager();
        // Lists every activity that accepts an image/jpeg ACTION_SEND; only those whose package
        // name contains one of the substrings below become extra chooser entries.
        List<ResolveInfo> resInfo = pm.queryIntentActivities( sendIntent, 0 );
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label and repackage the target in a LabeledIntent
            ResolveInfo ri = resInfo.get( i );
            String packageName = ri.activityInfo.packageName;
            // Matching is by substring. An email package is not added as a labeled entry; its name
            // is set as the package of the chooser's base intent instead.
            if (packageName.contains( "android.email" )) {
                email.setPackage( packageName );
            } else if (packageName.contains( "com.instagram.android" ) || packageName.contains( "com.twitter.android" )
                    || packageName.contains( "com.whatsapp" ) || packageName.contains( "mms" )
                    || packageName.contains( "android.gm" )) {
                Intent intent = new Intent();
                // The explicit component makes the entry open that exact activity rather than
                // another chooser.
                intent.setComponent( new ComponentName( packageName, ri.activityInfo.name ) );
                intent.setAction( Intent.ACTION_SEND );
                intent.putExtra( Intent.EXTRA_STREAM, path );
                intent.setType( "image/jpeg" );
                // Each branch adds the same text extra; only the android.gm branch also sets the
                // app name as subject.
                if (packageName.contains( "twitter" )) {
                    intent.putExtra( Intent.EXTRA_TEXT, "OMG" );
                } else if (packageName.contains( "mms" )) {
                    intent.putExtra( Intent.EXTRA_TEXT, "OMG" );
                } else if (packageName.contains( "android.gm" )) {
                    intent.putExtra( Intent.EXTRA_TEXT, "OMG" );
                    intent.putExtra( Intent.EXTRA_SUBJECT, appName );
                }
                intentList.add( new LabeledIntent( intent, packageName, ri.loadLabel( pm ), ri.icon ) );
            }
        }
        // EXTRA_INITIAL_INTENTS places these labeled entries ahead of the targets the chooser
        // finds for its own intent; an empty array adds none.
        LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[intentList.size()] );
        openInChooser.putExtra( Intent.EXTRA_INITIAL_INTENTS, extraIntents );
        context.startActivity( openInChooser );
    }

    public Uri resourceToUri(int resID) {
        return Uri.parse( ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                context.getResources().getResourcePackageName( resID ) + '/' +
                context.getResources().getResourceTypeName( resID ) + '/' +
                context.getResources().getResourceEntryName( resID ) );
    }
}
