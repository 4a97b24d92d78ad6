// Working replacement for the android-wheel widget (not served by any registry): told when
// the current item of a WheelView changes. Own code, written from its callers.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
