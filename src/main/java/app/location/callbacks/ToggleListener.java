/*
 * Callback that receives the new on or off state after a toggle.
 */
package app.location.callbacks;

public interface ToggleListener
{
    void onToggle(boolean enabled);
}
