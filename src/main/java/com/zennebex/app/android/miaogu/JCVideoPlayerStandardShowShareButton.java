/*
 * JCVideoPlayerStandard subclass that only passes its constructors through, so the type can be
 * used in code and in layouts without changing the player's behavior.
 */
package com.zennebex.app.android.miaogu;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class JCVideoPlayerStandardShowShareButton extends JCVideoPlayerStandard {

    public JCVideoPlayerStandardShowShareButton(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardShowShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
