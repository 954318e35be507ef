/*
 * Checks that the 3DS event classes return the values they were built with and put them into their
 * toString text. The protocol event returns the same ErrorMessage object it was given. A value set
 * only inside that message, its detail, still shows in the protocol event's text.
 */
package app.threeds.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adyen.threeds2.CompletionEvent;
import com.adyen.threeds2.ErrorMessage;
import com.adyen.threeds2.ProtocolErrorEvent;
import com.adyen.threeds2.RuntimeErrorEvent;

import org.junit.Test;

public class ThreeDsEventsTest {

    @Test
    public void eventsCarryTheirValuesIntoTheirTexts() {
        ErrorMessage error = new ErrorMessageImpl("tx-1", "203", "Invalid data", "field acctNumber");
        ProtocolErrorEvent protocol = new ProtocolErrorEventImpl("sdk-9", error);
        RuntimeErrorEvent runtime = new RuntimeErrorEventImpl("E42", "Timeout");
        CompletionEvent completion = new TransactionCompletionEvent("sdk-9", "Y");

        assertEquals("Invalid data", error.getErrorDescription());
        assertSame(error, protocol.getErrorMessage());
        assertEquals("Timeout", runtime.getErrorMessage());
        assertEquals("Y", completion.getTransactionStatus());
        assertTrue(protocol.toString().contains("field acctNumber"));
        assertTrue(runtime.toString().contains("E42"));
        assertTrue(completion.toString().contains("sdk-9"));
    }
}
