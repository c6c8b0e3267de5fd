/*
 * Counts app launches in a private preferences file and shows a rate-this-app dialog, built in
 * code, once enough launches and time have passed. app_launched reads and updates the counters
 * through one editor and then commits. The same editor is handed to the dialog, so the "No,
 * thanks" button can set the opt-out flag and commit it later. The dialog's three buttons open the
 * market page for the configured package, dismiss, or dismiss and stop future prompts.
 */
package com.base.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kangali.sundori.R;

public class AppRater{
    /**
     * Measured from the first recorded launch, not from the previous prompt.
     */
    private final static int DAYS_UNTIL_PROMPT=1;
    /**
     * The count includes the current launch, so the second launch is the first that can prompt.
     */
    private final static int LAUNCHES_UNTIL_PROMPT=2;
    public static void app_launched(final Activity mContext) {
        SharedPreferences prefs=mContext
                .getSharedPreferences( "apprater", 0 );
        // Once the user opts out, launches are no longer counted.
        if (prefs.getBoolean( "dontshowagain", false )) {
            return;
        }
        final SharedPreferences.Editor editor=prefs.edit();
        long launch_count=prefs.getLong( "launch_count", 0 ) + 1;
        editor.putLong( "launch_count", launch_count );
        Long date_firstLaunch=prefs.getLong( "date_firstlaunch", 0 );
        // Zero means no first launch has been stored yet, so this launch's time becomes the
        // baseline.
        if (date_firstLaunch == 0) {
            date_firstLaunch=System.currentTimeMillis();
            editor.putLong( "date_firstlaunch", date_firstLaunch );
        }
        // Example: a first launch at time T stores count 1 and T. A second launch 25 hours later
        // has count 2 and is past T + 86,400,000 ms, so the dialog shows; a second launch within
        // the day shows nothing. Every later launch re-checks, so the dialog keeps appearing until
        // the user opts out. The product 1*24*60*60*1000 stays within int range.
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= date_firstLaunch
                    + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                // runOnUiThread runs the task at once when already on the UI thread and otherwise
                // posts it, so the dialog may appear before or after the commit below.
                mContext.runOnUiThread( new Runnable() {
                    public void run() {
                        showRateDialog(mContext, editor );
                    }
                } );
            }
        }
        // Saves the incremented count and any new first-launch time on every launch that gets past
        // the opt-out check.
        editor.commit();
    }



    /**
     * Needs a Context that can show a window, such as an Activity; a null editor is allowed, and
     * then "No, thanks" only dismisses.
     */
    public static void showRateDialog(
            final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog=new Dialog( mContext );
        dialog.setTitle( "Rate "+mContext.getString(R.string.app_rater_app_tile) );
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        // setCanceledOnTouchOutside is applied only above API level 11.
        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB)
            dialog.setCanceledOnTouchOutside( false );
        // Builds a vertical stack of title, message and three full-width buttons; each button has
        // a 20-pixel bottom margin.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
        LinearLayout ll=new LinearLayout( mContext );
        ll.setLayoutParams( lp );
        ll.setOrientation( LinearLayout.VERTICAL );
        ll.setBackgroundResource( R.drawable.round_layout );
        TextView tv0=new TextView( mContext );
        tv0.setText( mContext.getString(R.string.app_rater_app_tile) );
        tv0.setPadding( 4, 10, 4, 5 );
        tv0.setGravity( Gravity.CENTER_HORIZONTAL );
        tv0.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 25 );
        tv0.setTextColor( mContext.getResources().getColor(R.color.AppRaterTitle) );
        LinearLayout.LayoutParams tv0lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tv0.setLayoutParams( tv0lp );
        ll.addView( tv0 );
        TextView tv=new TextView( mContext );
        tv.setText( "If you enjoy "+mContext.getString(R.string.app_rater_app_tile)+", please take a moment to rate it. Thanks for your support!" );
        tv.setPadding( 4, 0, 4, 10 );
        tv.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 21 );
        tv.setTextColor( mContext.getResources().getColor(R.color.textColorTheme) );
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams( tvlp );
        ll.addView( tv );
        Button b1=new Button( mContext );
        b1.setText( "Rate " + mContext.getString(R.string.app_rater_app_tile) );
        b1.setBackgroundColor( mContext.getResources().getColor(R.color.colorThemeInverse) );
        b1.setTextColor( mContext.getResources().getColor(R.color.textColorTheme) );
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, 0, 0, 20);
        b1.setLayoutParams( params1 );
        b1.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v) {
                // Opens the market details page for the package name stored in resources, then
                // dismisses.
                mContext.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + mContext.getString( R.string.app_rater_app_package_name ) ) ) );
                dialog.dismiss();}
        } );
        ll.addView( b1 );
        Button b2=new Button( mContext );
        b2.setText( "Remind me later" );
        b2.setBackgroundColor( mContext.getResources().getColor(R.color.colorThemeInverse) );
        b2.setTextColor( mContext.getResources().getColor(R.color.textColorTheme) );
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, 0, 0, 20);
        b2.setLayoutParams( params2 );
        b2.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v){
                // Leaves preferences untouched, so the next launch prompts again.
                dialog.dismiss();
            }
        } );
        ll.addView( b2 );
        Button b3=new Button( mContext );
        b3.setText( "No, thanks" );
        b3.setBackgroundColor( mContext.getResources().getColor(R.color.colorThemeInverse) );
        b3.setTextColor(mContext.getResources().getColor(R.color.textColorTheme));
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params3.setMargins(0, 0, 0, 20);
        b3.setLayoutParams( params3 );
        b3.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v) {
                // Sets the flag that app_launched checks first, which ends both the prompts and
                // the launch counting.
                if (editor != null) {
                    editor.putBoolean( "dontshowagain", true );
                    editor.commit();
                }
                dialog.dismiss();
            }
        } );
        ll.addView( b3 );
        dialog.setContentView( ll );
        dialog.show();
    }
}
