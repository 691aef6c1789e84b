/*
 * Converts between the app's two-letter language codes, the English language names stored in the
 * cloud user profile, and Android Locale objects, and applies or syncs the chosen language. The
 * same eighteen languages appear in every mapper and in supportLanguages, and any other input
 * falls back to English. The current-language checks read the shared
 * AppStatusUtils.getInstance().currectLanguage field. changeLanguage overwrites and persists that
 * field only after the cloud accepts a change. updateResources builds a context whose resources
 * use the chosen locale.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.user.User;
import com.cynevan.language.MultiLanguages;
import com.cynevan.toucan.Beans.LanguageBean;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.QCloudUser;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.XinAnRequestCallBack;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageUtil {
    /**
     * Maps an app language code to the name stored in the cloud profile, e.g. "nb" becomes
     * "Norwegian". "en" has no branch of its own and reaches "English" through the fallback, as
     * does any unlisted code such as "pt". The argument must be non-null because equals is called
     * on it.
     */
    public static String getCloudLanguage(String currectLanguage) {
        String language = null;
        if (currectLanguage.equals(Locale.GERMANY.getLanguage())) {
            language = "German";
        } else if (currectLanguage.equals("es")) {
            language = "Spanish";
        } else if (currectLanguage.equals(Locale.FRANCE.getLanguage())) {
            language = "French";
        } else if (currectLanguage.equals(Locale.ITALY.getLanguage())) {
            language = "Italian";
        } else if (currectLanguage.equals("nl")) {
            language = "Dutch";
        } else if (currectLanguage.equals("ja")) {
            language = "Japanese";
        } else if (currectLanguage.equals("cs")) {
            language = "Czech";
        } else if (currectLanguage.equals("da")) {
            language = "Danish";
        } else if (currectLanguage.equals("et")) {
            language = "Estonian";
        } else if (currectLanguage.equals("fi")) {
            language = "Finnish";
        } else if (currectLanguage.equals("hu")) {
            language = "Hungarian";
        } else if (currectLanguage.equals("lt")) {
            language = "Lithuanian";
        } else if (currectLanguage.equals("lv")) {
            language = "Latvian";
        } else if (currectLanguage.equals("nb")) {
            language = "Norwegian";
        } else if (currectLanguage.equals("pl")) {
            language = "Polish";
        } else if (currectLanguage.equals("sv")) {
            language = "Swedish";
        } else if (currectLanguage.equals("vi")) {
            language = "Vietnamese";
        } else { //可做其它情况
            language = "English";
        }
        return language;
    }

    /**
     * Inverse of getCloudLanguage: a cloud name goes back to its code, so "Polish" gives "pl", and
     * each of the eighteen codes survives a round trip, e.g. "de" to "German" and back to "de".
     * Matching is case-sensitive, so "german" or any unknown name yields "en"; a null name throws.
     */
    public static String getCloudToLocal(String cloudLanguage) {
        String language = null;
        if (cloudLanguage.equals("German")) { //德文
            language = Locale.GERMANY.getLanguage();
        } else if (cloudLanguage.equals("Spanish")) {
            language = "es";
        } else if (cloudLanguage.equals("French")) {
            language = Locale.FRANCE.getLanguage();
        } else if (cloudLanguage.equals("Italian")) {
            language =   Locale.ITALY.getLanguage();
        } else if (cloudLanguage.equals("Dutch")) {
            language = "nl";
        } else if (cloudLanguage.equals("Japanese")) {
            language = "ja";
        } else if (cloudLanguage.equals("Czech")) {
            language = "cs";
        } else if (cloudLanguage.equals("Danish")) {
            language = "da";
        } else if (cloudLanguage.equals("Estonian")) {
            language = "et";
        } else if (cloudLanguage.equals("Finnish")) {
            language = "fi";
        } else if (cloudLanguage.equals("Hungarian")) {
            language = "hu";
        } else if (cloudLanguage.equals("Lithuanian")) {
            language = "lt";
        } else if (cloudLanguage.equals("Latvian")) {
            language = "lv";
        } else if (cloudLanguage.equals("Norwegian")) {
            language = "nb";
        } else if (cloudLanguage.equals("Polish")) {
            language = "pl";
        } else if (cloudLanguage.equals("Swedish")) {
            language = "sv";
        } else if (cloudLanguage.equals("Vietnamese")) {
            language = "vi";
        } else { //可做其它情况
            language = Locale.ENGLISH.getLanguage();//英文
        }
        return language;
    }
    /**
     * Reads the device's system language through MultiLanguages and narrows it to a supported
     * code. A supported code such as "sv" comes back unchanged, while anything else, e.g. "pt",
     * comes back as "en".
     */
    public static String getMobileLanguage() {
        String language = MultiLanguages.getSystemLanguage().getLanguage();
        LogUtil.e("语言=" +language);
        Locale locale = null;
        if (language.equals(Locale.GERMANY.getLanguage())) {
            locale = Locale.GERMANY;
        } else if (language.equals(Locale.ENGLISH.getLanguage())) {
            locale = Locale.ENGLISH;
        } else if (language.equals("es")) {
            locale = new Locale("es", "ES");
        } else if (language.equals(Locale.FRANCE.getLanguage())) {
            locale = Locale.FRANCE;
        } else if (language.equals(Locale.ITALY.getLanguage())) {
            locale = Locale.ITALY;
        } else if (language.equals("nl")) {
            locale = new Locale("nl", "NL");
        } else if (language.equals(Locale.JAPAN.getLanguage())) {
            locale = Locale.JAPAN;
        } else if (language.equals("cs")) {
            locale = new Locale("cs", "CS");
        } else if (language.equals("da")) {
            locale = new Locale("da", "DA");
        } else if (language.equals("et")) {
            locale = new Locale("et", "ET");
        } else if (language.equals("fi")) {
            locale = new Locale("fi", "FI");
        } else if (language.equals("hu")) {
            locale = new Locale("hu", "HU");
        } else if (language.equals("lt")) {
            locale = new Locale("lt", "LT");
        } else if (language.equals("lv")) {
            locale = new Locale("lv", "LV");
        } else if (language.equals("nb")) {
            locale = new Locale("nb", "NB");
        } else if (language.equals("pl")) {
            locale = new Locale("pl", "PL");
        } else if (language.equals("sv")) {
            locale = new Locale("sv", "SV");
        } else if (language.equals("vi")) {
            locale = new Locale("vi", "VI");
        } else { //可做其它情况
            locale = Locale.ENGLISH;//英文
        }
        // Only the language part is returned, so the country halves chosen above (e.g. "CS" or
        // "NB") have no effect on the result.
        return locale.getLanguage();
    }

    /**
     * Returns true when the cloud language named by want differs from the app's current one. want
     * must be a cloud name, not a code: with a current code "fr", want "French" gives false but
     * want "fr" gives true.
     */
    public static boolean wantToSynLanguage(String want){
        String currentLanguage = getCloudLanguage(AppStatusUtils.getInstance().currectLanguage);
        if(currentLanguage.equals(want)){
            return false;
        }
        return true;
    }

    /**
     * Same mapping as the private getLanguage; only the branch order differs, which cannot change
     * a result because each branch tests a distinct code. Unknown codes give Locale.ENGLISH, and a
     * null argument throws.
     */
    public static Locale getLocale(String language) {
        Locale locale = null;
        if (language.equals(Locale.GERMANY.getLanguage())) {
            locale = Locale.GERMANY;
        } else if (language.equals(Locale.ENGLISH.getLanguage())) {
            locale = Locale.ENGLISH;
        } else if (language.equals("es")) {
            locale = new Locale("es", "ES");
        } else if (language.equals(Locale.FRANCE.getLanguage())) {
            locale = Locale.FRANCE;
        } else if (language.equals(Locale.ITALY.getLanguage())) {
            locale = Locale.ITALY;
        } else if (language.equals("nl")) {
            locale = new Locale("nl", "NL");
        } else if (language.equals("cs")) {
            locale = new Locale("cs", "CS");
        } else if (language.equals("da")) {
            locale = new Locale("da", "DA");
        } else if (language.equals("et")) {
            locale = new Locale("et", "ET");
        } else if (language.equals("fi")) {
            locale = new Locale("fi", "FI");
        } else if (language.equals("hu")) {
            locale = new Locale("hu", "HU");
        } else if (language.equals("lt")) {
            locale = new Locale("lt", "LT");
        } else if (language.equals("lv")) {
            locale = new Locale("lv", "LV");
        } else if (language.equals("nb")) {
            locale = new Locale("nb", "NB");
        } else if (language.equals("pl")) {
            locale = new Locale("pl", "PL");
        } else if (language.equals("sv")) {
            locale = new Locale("sv", "SV");
        } else if (language.equals(Locale.JAPAN.getLanguage())) {
            locale = Locale.JAPAN;
        } else if(language.equals("vi")) {
            locale = new Locale("vi", "VI");
        }
        else { //可做其它情况
            locale = Locale.ENGLISH;//英文
        }
        return locale;
    }

    /**
     * Goes through getCloudLanguage, so it is true not only for "en" but for any code outside the
     * supported set, e.g. "pt". Unlike the checks below, which compare the raw code and return
     * false on null, it needs a non-null current language.
     */
    public static boolean isEN(Context context) {
        return "English".equals(getCloudLanguage(AppStatusUtils.getInstance().currectLanguage));
    }
    public static boolean isDE(Context context) {
        return "de".equals(AppStatusUtils.getInstance().currectLanguage);
    }

    public static boolean isIT(Context context) {
        return "it".equals(AppStatusUtils.getInstance().currectLanguage);
    }
    public static boolean isFR(Context context) {
        return "fr".equals(AppStatusUtils.getInstance().currectLanguage);
    }public static boolean isNL(Context context) {
        return "nl".equals(AppStatusUtils.getInstance().currectLanguage);
    }
    public static boolean isES(Context context) {
        return "es".equals(AppStatusUtils.getInstance().currectLanguage);
    }
    public static boolean isJA(Context context) {
        return "ja".equals(AppStatusUtils.getInstance().currectLanguage);
    }


    /**
     * The locale is applied through the context this returns, so callers should use the return
     * value rather than the context they passed in.
     */
    public static Context attachBaseContext(Context context, String language) {
        return updateResources(context, language);
    }

    /**
     * Sets both the single locale and a one-entry LocaleList on the resources' configuration, then
     * has createConfigurationContext build a context from it. LocaleList and setLocales need API
     * level 24 or later.
     */
    private static Context updateResources(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = getLanguage(language);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Used only by updateResources. Country parts are fixed per code, e.g. "vi" gives a Locale
     * with country "VI", and unknown codes give Locale.ENGLISH.
     */
    private static Locale getLanguage(String currectLanguage) {
        Locale locale = null;
        if (currectLanguage.equals(Locale.GERMANY.getLanguage())) {
            locale = Locale.GERMANY;
        } else if (currectLanguage.equals(Locale.ENGLISH.getLanguage())) {
            locale = Locale.ENGLISH;
        } else if (currectLanguage.equals("es")) {
            locale = new Locale("es", "ES");
        } else if (currectLanguage.equals(Locale.FRANCE.getLanguage())) {
            locale = Locale.FRANCE;
        } else if (currectLanguage.equals(Locale.ITALY.getLanguage())) {
            locale = Locale.ITALY;
        } else if (currectLanguage.equals("nl")) {
            locale = new Locale("nl", "NL");
        } else if (currectLanguage.equals(Locale.JAPAN.getLanguage())) {
            locale = Locale.JAPAN;
        } else if (currectLanguage.equals("cs")) {
            locale = new Locale("cs", "CS");
        } else if (currectLanguage.equals("da")) {
            locale = new Locale("da", "DA");
        } else if (currectLanguage.equals("et")) {
            locale = new Locale("et", "ET");
        } else if (currectLanguage.equals("fi")) {
            locale = new Locale("fi", "FI");
        } else if (currectLanguage.equals("hu")) {
            locale = new Locale("hu", "HU");
        } else if (currectLanguage.equals("lt")) {
            locale = new Locale("lt", "LT");
        } else if (currectLanguage.equals("lv")) {
            locale = new Locale("lv", "LV");
        } else if (currectLanguage.equals("nb")) {
            locale = new Locale("nb", "NB");
        } else if (currectLanguage.equals("pl")) {
            locale = new Locale("pl", "PL");
        } else if (currectLanguage.equals("sv")) {
            locale = new Locale("sv", "SV");
        } else if (currectLanguage.equals("vi")) {
            locale = new Locale("vi", "VI");
        } else { //可做其它情况
            locale = Locale.ENGLISH;//英文
        }
        return locale;
    }

    /**
     * Sends a new language to the cloud user profile and, on success, makes it the app's current
     * language. language is an app code that is converted to a cloud name before sending, while
     * autoLanguage is sent and stored as given. The outcome reaches the caller only through
     * callback.reqestFinish.
     */
    public static void changeLanguage(String language, String autoLanguage, Context mContext, XinAnRequestCallBack callback){
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                User user = QCloudUser.getInstance().getUser1();
                // The profile gets the cloud name, not the code, so "es" goes out as "Spanish".
                user.setLanguage(LanguageUtil.getCloudLanguage(language));
                user.setAutoLanguage(autoLanguage);
                SkyQCloudSdk.Instance().userChangeLanguage(user, null, new ResponseCallback<User>() {
                    @Override
                    public void responseStatus(int i, String s, User user) {
                        // Status 0 is treated as success. Only then are the in-memory current
                        // language and the "language" preference updated, so a failed call leaves
                        // the app's language as it was.
                        if(i == 0){
                            AppStatusUtils.getInstance().currectLanguage = language;
                            CacheDataUtils.saveSharedPreference(mContext, "language", language);

                            // languageIsAuto becomes true only for the exact string "1".
                            // autoLanguage must be non-null here, and it is persisted under the
                            // key "autoLanguage" next to "language".
                            ServerApi.languageIsAuto = autoLanguage.equals("1");
                            CacheDataUtils.saveSharedPreference(mContext, "autoLanguage", autoLanguage);
                        }
                        // Emitted for every status, success or not, so a ResponseMode carrying the
                        // server's code and message is always pushed.
                        emitter.onNext(new ResponseMode(i, s));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                super.onFinished(responseMode);
                // Forwards the ResponseMode to the caller after the base class's own handling;
                // callback must be non-null.
                callback.reqestFinish(responseMode);
            }
        }.onAction();
    }


    /**
     * Builds a fresh list of the eighteen selectable languages on each call, in a fixed order from
     * German to Vietnamese. Each bean gets the same localized string for its first two arguments
     * plus the app code. Each code is one the mappers above recognise, so any entry round-trips
     * through getCloudLanguage and getCloudToLocal.
     */
    public static List<LanguageBean> supportLanguages(Context context) {
        List<LanguageBean> languages = new ArrayList<>();
        //德语
        LanguageBean language;
        language = new LanguageBean(context.getString(R.string.language_gemany), context.getString(R.string.language_gemany), Locale.GERMANY.getLanguage());
        languages.add(language);
        //英语
        language = new LanguageBean(context.getString(R.string.language_english), context.getString(R.string.language_english), Locale.ENGLISH.getLanguage());
        languages.add(language);
        //西班牙语
        language = new LanguageBean(context.getString(R.string.language_spain), context.getString(R.string.language_spain), "es");
        languages.add(language);
        //法语
        language = new LanguageBean(context.getString(R.string.language_france), context.getString(R.string.language_france), Locale.FRANCE.getLanguage());
        languages.add(language);
        //意大利语
        language = new LanguageBean(context.getString(R.string.language_italy), context.getString(R.string.language_italy), Locale.ITALY.getLanguage());
        languages.add(language);
        //荷兰
        language = new LanguageBean(context.getString(R.string.language_netherlands), context.getString(R.string.language_netherlands), "nl");
        languages.add(language);
        //日语
        language = new LanguageBean(context.getString(R.string.language_japan), context.getString(R.string.language_japan), Locale.JAPAN.getLanguage());
        languages.add(language);
        //捷克
        language = new LanguageBean(context.getString(R.string.language_czech), context.getString(R.string.language_czech), "cs");
        languages.add(language);
        //丹麦
        language = new LanguageBean(context.getString(R.string.language_danish), context.getString(R.string.language_danish), "da");
        languages.add(language);
        //爱沙尼亚
        language = new LanguageBean(context.getString(R.string.language_estonian), context.getString(R.string.language_estonian), "et");
        languages.add(language);

        //芬兰
        language = new LanguageBean(context.getString(R.string.language_finnish), context.getString(R.string.language_finnish), "fi");
        languages.add(language);

        //匈牙利
        language = new LanguageBean(context.getString(R.string.language_hungarian), context.getString(R.string.language_hungarian), "hu");
        languages.add(language);

        //立陶宛
        language = new LanguageBean(context.getString(R.string.language_lithuanian), context.getString(R.string.language_lithuanian), "lt");
        languages.add(language);

        //拉脱维亚
        language = new LanguageBean(context.getString(R.string.language_latvian), context.getString(R.string.language_latvian), "lv");
        languages.add(language);

        //挪威
        language = new LanguageBean(context.getString(R.string.language_norwegian), context.getString(R.string.language_norwegian), "nb");
        languages.add(language);

        //波兰
        language = new LanguageBean(context.getString(R.string.language_polish), context.getString(R.string.language_polish), "pl");
        languages.add(language);

        //瑞典
        language = new LanguageBean(context.getString(R.string.language_swedish), context.getString(R.string.language_swedish), "sv");
        languages.add(language);

        //越南
        language = new LanguageBean(context.getString(R.string.language_vn), context.getString(R.string.language_vn), "vi");
        languages.add(language);

        return languages;
    }

}
