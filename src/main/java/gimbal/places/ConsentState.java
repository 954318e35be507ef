package gimbal.places;

/**
 * Three states keep an unanswered consent distinct from a refusal.
 */
public enum ConsentState {

	//Consent not handled
	CONSENT_UNKNOWN,

	//Consent Granted
	CONSENT_GRANTED,
	
	//Consent Refused
	CONSENT_REFUSED;


}
