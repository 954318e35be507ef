package gimbal.places;

//Type of Consent
public enum  ConsentType {

	//Places Consent
	PLACES_CONSENT;
}
