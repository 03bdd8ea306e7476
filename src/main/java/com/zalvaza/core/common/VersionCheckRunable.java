/*
 * Checks the app's Play store page for a newer version and, if one is found, sends the user to the
 * store listing. It reads the application id and APK version from ZalvazaSdk statics and fetches
 * the English details page with Jsoup. The sibling elements of any element whose own text contains
 * "Current Version" are treated as version strings. A network failure is printed and ends the
 * check, and the fetch can block for up to 30 seconds, so run() should not be called on the main
 * thread.
 */
package com.zalvaza.core.common;

import android.util.Log;

import com.zalvaza.core.ZalvazaSdk;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VersionCheckRunable implements Runnable{


    /**
     * Holds the last sibling text read; it is only used inside run().
     */
    private String newVersion;

    @Override
    public void run() {

        Log.d("zalvaza_app_print","VersionCheckRunable run");

        // Without both values there is no page to fetch and no version to compare, so the check
        // ends silently.
        if(ZalvazaSdk.curApkVersion == null || ZalvazaSdk.curApplicationId == null){

            return;
        }

        // hl=en fixes the page language so that the English label "Current Version" can match.
        String url = "https://play.google.com/store/apps/details?id="+ZalvazaSdk.curApplicationId+"&hl=en";

        Log.d("zalvaza_app_print","url："+url);

        try {
            // A single 30 000 ms timeout applies to the request, which is sent with a desktop
            // browser user agent and a search-page referrer.
            Document doc = Jsoup.connect(url)
                    .timeout(30 * 1000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get();

            if(doc == null){
                Log.d("zalvaza_app_print","dodument空~！");
                return;
            }

            // Matches only an element's own text, not its descendants' text; if the page has no
            // such label, the loop finds nothing and no jump happens.
            Elements elementsContainingOwnText = doc.getElementsContainingOwnText("Current Version");

            if(elementsContainingOwnText != null){

                for(Element ele:elementsContainingOwnText){
                    if(ele != null && ele.siblingElements() != null){
                        for (Element rele : ele.siblingElements()){
                            //新版本号
                            newVersion = rele.text();


                            //控制台打印获取到的版本号
                            Log.d("zalvaza_app_print","获取到谷歌上的版本号为："+newVersion);

                            // Versions are compared as doubles; for example, "1.5" against a store
                            // value of "1.6" triggers the jump. Every sibling is tested, so the
                            // jump can run more than once; one that is no number, such as "1.2.3",
                            // is skipped.
                            try {
                                if(newVersion != null && Double.parseDouble(ZalvazaSdk.curApkVersion) < Double.parseDouble(newVersion)){
                                    //跳转到google play
                                    GooglePlayDemands.getInstance().jumpToGooglePlay(ZalvazaSdk.curActivity);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
