/*
 * Locale, time-zone and region helpers for the app. The static methods read the default locale and
 * time zone, and one keeps a static list of area codes parsed from a plist asset. The singleton
 * caches a JSON asset string and holds a country code found by reverse geocoding on a background
 * thread. detectCountry must run before getCountryCode can return a value, and that result may set
 * the session region once when none is stored.
 */
package app.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.taldanex.joos.model.bean.AreaCodeBean;

import app.session.UserSession;

import com.my.commonlib.app.AppHolder;
import app.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;

/**
 * 定位/国家语言等地区工具
 *
 */
public class LocationHelper {
   public static volatile LocationHelper instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed it from each building one.
     */
    public static LocationHelper getInstance() {
        if (null == instance) {

            synchronized (LocationHelper.class) {
                if (null == instance) {
                    instance = new LocationHelper();
                }
            }
        }

        return instance;
    }



    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getCurrencySymbol(String currencyCode) {
        if ("GBP".equals(currencyCode)) {
            return "£";
        }
        return "€";
    }


    public static String getTimeZoneName() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);

    }


    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }


    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }


    public static ArrayList<AreaCodeBean> areaCodes;

    public static ArrayList<AreaCodeBean> loadAreaCodes(Context mContext) {

        // Only a non-empty cache is reused, so an empty result from a failed parse makes the next
        // call read the asset again.
        if (null != areaCodes && areaCodes.size() > 0) {
            return areaCodes;
        }

        areaCodes = new ArrayList<>();
        XmlPullParser xmlParser = Xml.newPullParser();
        InputStream is = null;
        try {
            // 声明初始数据
            AreaCodeBean bean = null;
            String key = null;

            // 获取XML文件的inputStream
            is = mContext.getAssets().open("areacode.plist");
            // 设置xmlParser,用来获得inputStream里面的内容
            xmlParser.setInput(is, "UTF-8");

            // 调用parser.getEventType()和parser.next()方法,同时判断事件类型,是结束还是开始
            int type = xmlParser.getEventType();

            // Each dict element becomes one bean. Inside it, the text of any non-string tag is
            // kept as key, and the next string tag's text goes to the field that key names. For
            // example, <key>name</key><string>Ireland</string> sets bean.name to Ireland, while an
            // unrecognised key leaves its string unused.
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        // getEventType reports START_DOCUMENT first, so the list created above is
                        // replaced here once, before any bean is added.
                        areaCodes = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xmlParser.getName();
                        // 判断开始标签元素是否是dict
                        if (name.equals("dict")) {

                            bean = new AreaCodeBean();

                        } else if (bean != null) {

                            if ("string".equals(name)) {
                                if ("code".equals(key)) {
                                    bean.code = xmlParser.nextText();
                                } else if ("key".equals(key)) {
                                    bean.key = xmlParser.nextText();
                                } else if ("name".equals(key)) {
                                    bean.name = xmlParser.nextText();
                                } else if ("title".equals(key)) {
                                    bean.title = xmlParser.nextText();
                                }
                            } else {
                                // nextText leaves the parser on this element's end tag, which the
                                // loop's next() then steps past, so only dict end tags reach the
                                // END_TAG case.
                                key = xmlParser.nextText();
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // 判断结束标签元素是否是dict
                        if (xmlParser.getName().equals("dict")) {
                            if (bean != null) {
                                // Beans are added only when their dict closes; resetting to null
                                // makes tags outside a dict fail the bean != null test.
                                areaCodes.add(bean);
                                bean = null;
                            }
                        }
                        break;
                }
                // 进入下一个元素并触发相应事件
                type = xmlParser.next();
            }

        } catch (Exception e) {
            // A parse or read failure is only logged; beans added before it are still sorted and
            // returned.
            e.printStackTrace();
        } finally {

            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // String.compareTo orders case-sensitively by UTF-16 code unit, not by locale rules.
        Collections.sort(areaCodes, (code1, code2) -> code1.name.compareTo(code2.name));

        return areaCodes;
    }


    public String mobileAreaJson;

    public String loadMobileAreaJson(Context mContext) {

        if (!TextUtils.isEmpty(mobileAreaJson)) {
            return mobileAreaJson;
        }

        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            // 获取JSON文件的inputStream
            is = mContext.getAssets().open("mobile_area.json");

            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }

            // The bytes are decoded with the platform default charset, and the assignment caches
            // the text before returning; the finally block still closes both streams.
            return mobileAreaJson = new String(bos.toByteArray());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {

                if (null != is) {
                    is.close();
                }

                if (null != bos) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return null;
    }


    public volatile String countryCode;


    public void clearCountryCode() {
        countryCode = null;
    }

    /**
     * Returns at once and starts a new thread per call, so getCountryCode keeps its old value
     * until that thread finishes.
     */
    public void detectCountry(LatLng latLng) {

        new Thread(() -> resolveCountryCode(latLng)).start();
    }

    private void resolveCountryCode(LatLng latLng) {
        Address address = null;
        try {
            if (null != latLng) {
                Geocoder geocoder = new Geocoder(AppHolder.getInstance().getContext(), Locale.getDefault());
                // Asks for at most one result and takes the first; an empty list makes get(0)
                // throw, and that exception, like any geocoder failure, leaves address null and
                // clears countryCode.
                address = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1).get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        countryCode = (null == address) ? null : address.getCountryCode();

        Logger.log("countryCode", "countryCode:" + countryCode);

        // The region is set only when the session has none, and only to GB or IE: a code of GB
        // gives GB, while FR or any other code gives IE.
        if (!TextUtils.isEmpty(countryCode) && TextUtils.isEmpty(UserSession.getInstance().getRegion())) {
            UserSession.getInstance().setRegion("GB".equals(countryCode) ? "GB" : "IE");
        }
    }


    public String getCountryCode() {
        return countryCode;
    }

}
