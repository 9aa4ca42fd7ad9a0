package q.rorbin.badgeview;

import android.view.View;

/**
 * Stand-in for the BadgeView library's Badge: a number shown on a corner of a target view.
 */
public interface Badge {

    Badge setBadgeNumber(int badgeNum);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View targetView);
}
