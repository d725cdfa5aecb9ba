/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine is not served): a plain activity
 * with a FrameLayout in place of the GL view, and the engine's drag button as an ImageView.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class Cocos2dxActivity extends Activity {
    private FrameLayout mFrameLayout;
    private ImageView mDragButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    /** There is no GL thread here: the task runs at once. */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }

    /** Shows bm nWidth pixels wide over the content; a click calls backButtonClick. Dragging is left out. */
    public void setDrabuttonAndShow(Bitmap bm, int isMove, int nWidth) {
        if (mDragButton == null) {
            mDragButton = new ImageView(this);
            mDragButton.setAdjustViewBounds(true);
            mDragButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backButtonClick();
                }
            });
            mFrameLayout.addView(mDragButton);
        }
        mDragButton.setLayoutParams(new FrameLayout.LayoutParams(nWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDragButton.setImageBitmap(bm);
        mDragButton.setVisibility(View.VISIBLE);
    }

    public void disShowDragbutton() {
        if (mDragButton != null) {
            mDragButton.setVisibility(View.GONE);
        }
    }

    /** Called by a click on the drag button; the game's activity overrides it. */
    public void backButtonClick() {
    }
}
