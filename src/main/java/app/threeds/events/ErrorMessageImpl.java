/*
 * Immutable error record for the 3DS2 ErrorMessage interface: the constructor stores four strings
 * and each getter returns one unchanged. toString joins all four in the order transaction, code,
 * description, details, separated by labels that Decoder.decode produces from numeric constants on
 * each call.
 */
package app.threeds.events;

import com.adyen.threeds2.ErrorMessage;

import threeds.text.Decoder;

public final class ErrorMessageImpl implements ErrorMessage {
  private final String transactionId;
  private final String errorCode;
  private final String errorDescription;
  private final String errorDetails;
  
  public ErrorMessageImpl(String transactionId, String errorCode, String errorDescription, String errorDetails) {
    this.transactionId = transactionId;
    this.errorCode = errorCode;
    this.errorDescription = errorDescription;
    this.errorDetails = errorDetails;
  }
  
  @Override
  public String getErrorCode() {
    return this.errorCode;
  }
  
  @Override
  public String getErrorDescription() {
    return this.errorDescription;
  }
  
  @Override
  public String getErrorDetails() {
    return this.errorDetails;
  }
  
  @Override
  public String getTransactionID() {
    return this.transactionId;
  }
  
  @Override
  public String toString() {
    // String concatenation renders a null field as the text null instead of throwing.
    return Decoder.decode(-711996663923247L) + 
      getTransactionID() + Decoder.decode(-712069678367279L) + 
      getErrorCode() + Decoder.decode(-712125512942127L) + 
      getErrorDescription() + Decoder.decode(-712211412288047L) + 
      getErrorDetails();
  }
}
