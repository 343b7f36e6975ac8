package unnamed;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

/**
 * Helper methods for {@link SupportMenuItem}.
 */
public final class MenuItemHelper {

    /**
     * Sets a content description for the item.
     * @param contentDescription content description for the item.
     * @return this menu item.
     *
     * @see SupportMenuItem#setContentDescription_2(CharSequence)
     */
    public static MenuItem setContentDescription(SupportMenuItem menuItem,
            CharSequence contentDescription) {
        // A null menuItem throws NullPointerException, because no check happens before the call.
        return menuItem.setContentDescription_2(contentDescription);
    }

    /**
     * Sets a tooltip text for the item.
     * @param tooltipText text to show as a tooltip.
     * @return this menu item.
     *
     * @see SupportMenuItem#setTooltipText_2(CharSequence)
     */
    public static MenuItem setTooltipText(SupportMenuItem menuItem,
            CharSequence tooltipText) {
        // The returned item comes from setTooltipText_2, so chained calls act on that result.
        return menuItem.setTooltipText_2(tooltipText);
    }
}
