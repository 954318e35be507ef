/*
 * Checks LocationHelper's currency-symbol lookup for two ISO codes, plus the area-code list and
 * the raw area JSON it loads for the application.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taldanex.joos.model.bean.AreaCodeBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
    @Test
    public void currencySymbolsAndAreaCodeLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("£", LocationHelper.getCurrencySymbol("GBP"));
        assertEquals("€", LocationHelper.getCurrencySymbol("EUR"));
        ArrayList<AreaCodeBean> codes = LocationHelper.loadAreaCodes(app);
        // These checks pin the order of the loaded list: Australia first and code 44 second to
        // last.
        assertEquals("Australia", codes.get(0).name);
        assertEquals("44", codes.get(codes.size() - 2).key);
        // The exact spacing in the match means this checks the unparsed JSON text, not parsed
        // values.
        assertTrue(LocationHelper.getInstance().loadMobileAreaJson(app).contains("\"title2\": \"44\""));
    }
}
