package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the BadgeView library's QBadgeView: a small red counter. bindTarget puts the target
 * into a frame (same place, same layout params) and shows the counter on its top right corner;
 * a number of 0 or less hides it.
 */
public class QBadgeView extends TextView implements Badge {

    private int mOffsetX;
    private int mOffsetY;

    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int pad = dp(4);
        setPadding(pad, 0, pad, 0);
        setMinWidth(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(8));
        setBackground(background);
        setVisibility(GONE);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        setText(badgeNum > 99 ? "99+" : String.valueOf(badgeNum));
        setVisibility(badgeNum > 0 ? VISIBLE : GONE);
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : (int) offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : (int) offsetY;
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent parent = targetView.getParent();
        FrameLayout frame;
        if (parent instanceof BadgeFrame) {
            frame = (FrameLayout) parent;
        } else {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            group.removeView(targetView);
            frame = new BadgeFrame(getContext());
            frame.addView(targetView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            group.addView(frame, index, params);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                dp(16), Gravity.TOP | Gravity.END);
        params.rightMargin = mOffsetX;
        params.topMargin = mOffsetY;
        frame.addView(this, params);
        return this;
    }

    /** Clears the number and offsets before the badge is set up again. */
    public void reset() {
        mOffsetX = 0;
        mOffsetY = 0;
        setBadgeNumber(0);
    }

    private static class BadgeFrame extends FrameLayout {
        BadgeFrame(Context context) {
            super(context);
        }
    }
}
