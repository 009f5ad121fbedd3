/*
 * Records whether the user has accepted the terms, which are read from a raw text resource, and
 * holds back the activity's menu until that answer exists. The accepted flag lives in a private
 * shared preference that isAccepted reads and setAccepted writes. checkConsent posts a delayed
 * check on a handler: if nothing is stored it shows the modal consent dialog, otherwise it calls
 * showMenu directly. The dialog's buttons write the answer, then either close the activity or,
 * when asked, open the menu.
 */
package doug.nasc.database;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import setget.msgfamosospt.R;

public class ConsentManager {

    Handler handler;
    public boolean pending;

    MainActivity activity;
    public ConsentManager(MainActivity mainActivity) {
        new ArrayList<>(Arrays.asList("AT","AUT","BE","BEL","BG","BGR","HR","HRV","CY","CYP","CZ","CZE","DK","DNK","EE","EST","FI","FIN","FR","FRA","DE","DEU","GR","GRC","HU","HUN","IS","ISL","IE","IRL","IT","ITA","LV","LVA","LI","LIE","LT","LTU","LU","LUX","MT","MLT","NL","NLD","NO","NOR","PL","POL","PT","PRT","RO","ROU","SK","SVK","SI","SVN","ES","ESP","SE","SWE","GB","GBR"));
        // The Handler binds to the looper of the thread that builds this object. When it is built
        // from onCreate that is the main thread, so the posted check runs on the UI thread.
        handler = new Handler();
        pending = false;
        activity = mainActivity;
    }

    //persistence
    public boolean isAccepted() {
        SharedPreferences settings = activity.getSharedPreferences("GDPR", Context.MODE_PRIVATE);
        // The default is false, so on a first run, or after a refusal, checkConsent shows the
        // dialog.
        return settings.getBoolean("OKTERMO",false);
    }
    public void setAccepted(boolean val) {
        SharedPreferences settings = activity.getSharedPreferences("GDPR", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        e.putBoolean("OKTERMO",val);
        // commit writes synchronously, so a read right after this call already sees the new value.
        e.commit();
    }

    //dialog
    public void showConsentDialog(String btnNo,String btnYes,boolean showMenu) {
        try {
            Resources res = activity.getResources();
            InputStream in_s = res.openRawResource(R.raw.consent);

            byte[] b = new byte[in_s.available()];
            in_s.read(b);
            in_s.close();
            String msg = new String(b);

            AlertDialog.Builder alert = new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_LIGHT);
            alert.setTitle(activity.getString(R.string.app_name));
            // Because the dialog is not cancelable, back or outside taps cannot dismiss it and the
            // user has to pick one of the two buttons.
            alert.setCancelable(false);
            //TEXT
            TextView view1 = new TextView(activity);
            view1.setPadding(5,0,4,0);
            view1.setGravity(Gravity.CENTER);
            view1.setText(msg);
            // Linkify marks web addresses in a spannable copy of the same message, and setting
            // that copy replaces the plain text set just above with one that has clickable spans.
            SpannableString s = new SpannableString(msg);
            Linkify.addLinks(s, Linkify.WEB_URLS);
            view1.setText(s);
            view1.setMovementMethod(LinkMovementMethod.getInstance());//make it active and reacts to the clicks
            alert.setView(view1);

            alert.setNegativeButton(btnNo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Refusing stores false, so the dialog comes back on the next checkConsent,
                    // and then closes the activity through its onDestroy, which ends in finish.
                    setAccepted(false);
                    activity.onDestroy();
                }
            });//END BUTTON NO

            alert.setPositiveButton(btnYes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    setAccepted(true);
                    // showMenu is false when the dialog is opened from the menu's revoke button,
                    // because the menu is already on screen there.
                    if(showMenu) {
                        activity.showMenu();
                    }
                }
            });//End button YES

            alert.show(); //dialog
        } catch (Exception e) {}// showConsentDialog()
    }
    //proceed checkers
    public void checkConsent() {
        // After 500 ms this clears pending and routes either to the dialog or straight to the
        // menu, so the first screen appears only from this callback or from the YES button.
        handler.postDelayed(new Runnable() {
            public void run() {
                pending = false;
                if(!isAccepted()){
                    showConsentDialog("NO, Leave.","YES, Continue.",true);
                } else {
                    activity.showMenu();
                }
            }
        }, 500);
    }//checkConsent()


}
