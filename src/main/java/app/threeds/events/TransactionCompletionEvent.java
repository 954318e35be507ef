/*
 * Immutable CompletionEvent that carries an SDK transaction ID and a transaction status string,
 * both returned unchanged by the getters.
 */
package app.threeds.events;

import com.adyen.threeds2.CompletionEvent;

import threeds.text.Decoder;

public final class TransactionCompletionEvent implements CompletionEvent {
  private final String sdkTransactionId;
private final String transactionStatus;
  
  public TransactionCompletionEvent(String sdkTransactionId, String transactionStatus) {
    this.sdkTransactionId = sdkTransactionId;
    this.transactionStatus = transactionStatus;
  }
  
  @Override
  public String getSDKTransactionID() {
    return this.sdkTransactionId;
  }
  
  @Override
  public String getTransactionStatus() {
    return this.transactionStatus;
  }
  
  @Override
  public String toString() {
    // The labels come from Decoder.decode on each call; the ID comes first, then the status, and
    // null fields print as null.
    return Decoder.decode(-711820570264111L) + getSDKTransactionID() + Decoder.decode(-711906469610031L) + getTransactionStatus();
  }
}
