/*
 * Stand-in for the Umeng social SDK: the answer of ShareAction.share(). In this stand-in sharing is
 * not available, so onError is what comes.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
