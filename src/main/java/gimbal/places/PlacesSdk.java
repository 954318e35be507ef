package gimbal.places;

import android.app.Application;

import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.PlaceBootstrap;
import app.places.bootstrap.dispatch.DispatchThread;
import app.places.logging.LogHolder;
import app.places.logging.Logger;

public class PlacesSdk {

    public static LogHolder logger = new LogHolder(PlacesSdk.class.getName());

    public static Logger eventLogger = new Logger(PlacesSdk.class.getName());

    /**
     * Returns the application instance identifier.
     * @return the application identifier as a String
     */
    public static String getApplicationInstanceId(){
        ComponentProvider componentProvider = ComponentProvider.getInstance();

        return componentProvider.identityStore.getIdentity().getApplicationInstanceIdentifier();
    }

    /**
     * Initializes the SDK for the application and hands over the API key.
     * @param application the application
     * @param apiKey the API key
     */
    public static void setApiKey(final Application application, final String apiKey){

        // Bootstraps the SDK before the dispatcher is fetched from the ComponentProvider below.
        PlaceBootstrap.initializeSdk(application);

        ((DispatchThread) ComponentProvider.getInstance().dispatcher).setApiKey(apiKey);

    }

    /**
     * Returns whether places, communication and established locations are all enabled.
     * @return true if started
     */
    public static boolean isStarted(){

        EstablishedLocationsManager locationsManager;
        try{
            if(PlaceManager.getInstance() == null || CommunicateConsentManager.getInstance() == null){
                return false;
            }
            locationsManager = EstablishedLocationsManager.getInstance();
        }catch(IllegalStateException e){
            logger.log.warn("Gimbal.isStarted called before Gimbal.setApiKey.", new Object[0]);
            e.getMessage();
            return false;
        }
        // Once created, the singletons are cached, so these calls return the instances checked
        // above.
        return locationsManager != null && PlaceManager.getInstance().isEnabled() && CommunicateConsentManager.getInstance().isEnabled() && EstablishedLocationsManager.getInstance().isEnabled();

    }

    // Resets places and disables communication and established locations, so isStarted() is false
    public static void stop(){

        // Steps run in order: place reset, then communicate, then established locations. A null
        // established-locations manager makes the last call throw NullPointerException.
        PlaceManager.getInstance().reset();
        CommunicateConsentManager.getInstance().disable();
        EstablishedLocationsManager.getInstance().disable();

    }

}
