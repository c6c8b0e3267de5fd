package com.base.manager;

import android.net.Uri;

/**
 * ToolsbarManager shares the launcher icon instead when getUri returns null.
 */
public interface IShareMan {
    Uri getUri();//get image uri for sharing
    void finish();//on exit
}
