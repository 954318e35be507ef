package app.geo.engine.location.device;

import com.qsl.faar.service.location.sensors.ScreenSensor;

/**
 * The device's state for location work: ACTIVE while the screen is on, IDLE otherwise.
 */
public class DeviceStateMachine {
    public enum State {
        ACTIVE,
        IDLE
    }

    public final ScreenSensor screenSensor;

    public DeviceStateMachine(ScreenSensor screenSensor) {
        this.screenSensor = screenSensor;
    }

    public State getState() {
        return screenSensor.isScreenOn() ? State.ACTIVE : State.IDLE;
    }
}
