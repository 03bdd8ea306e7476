/*
 * Runs Google sign-in from the stored activity and then gathers profile data for analytics.
 * googleSignIn opens the sign-in screen with request code 100. The host must pass activity results
 * through ZalvazaSdk.onActivityResult to onGoogleLoginActivtiyResult. That method stores the
 * account id and ID token, starts a LoginThread, and then either requests the gender-read scope
 * (code 101) or, if the scope is already granted, reads gender, birthdays and email on a
 * background thread. Those fields and the device language are sent as one Firebase event, and the
 * account fields stay in public fields of the shared instance.
 */
package com.zalvaza.core.common;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.people.v1.PeopleService;
import com.google.api.services.people.v1.model.Birthday;
import com.google.api.services.people.v1.model.EmailAddress;
import com.google.api.services.people.v1.model.Gender;
import com.google.api.services.people.v1.model.Person;
import com.zalvaza.core.ZalvazaSdk;
import com.zalvaza.core.http.LoginThread;
import com.zalvaza.core.tj.FirebaseMgr;

import java.util.Collections;
import java.util.List;

public class GoogleLogin {

    private static GoogleLogin instance;

    /**
     * Creates the instance on first use; every caller then shares the fields declared below.
     */
    public static GoogleLogin getInstance() {

        if (instance == null) {
            instance = new GoogleLogin();
        }

        return instance;
    }

    /**
     * Used both as the scope requested through requestPermissions and as the only OAuth scope of
     * the People API credential.
     */
    final String GENDER_SCOPE = "https://www.googleapis.com/auth/user.gender.read";
    //登陆请求码
    final int LOGIN_CODE = 100;
    //个人信息请求码
    final int PERMISSION_CODE = 101;

    //用户
    public String gameFlag;
    public int uid;
    public String googleId;
    public String googleIdToken;
    public String productId;
    public String purchaseToken;

    /**
     * The flag is stored before the screen opens. requestIdToken makes the returned account carry
     * an ID token for the given web client id, and requestEmail adds the email.
     */
    public void googleSignIn(String flag,String webClientId) {
        gameFlag = flag;
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(webClientId)
                .requestEmail()
                .build();
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(ZalvazaSdk.curActivity, googleSignInOptions);
        //拉起google登陆
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The result comes back to the activity with code 100 and reaches this class only if the
        // host forwards it through ZalvazaSdk.onActivityResult.
        ZalvazaSdk.curActivity.startActivityForResult(signInIntent, LOGIN_CODE);
    }

    public void onGoogleLoginActivtiyResult(int requestCode, int resultCode, Intent data) {
        //登陆回调
        if (requestCode == LOGIN_CODE) {
            // This is logged for any code-100 result, cancelled or failed ones included, because
            // resultCode is not checked; whether sign-in worked is only known inside
            // handleSignInResult.
            Log.d("zalvaza_app_print","谷歌登陆成功~~");
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);

            //个人信息权限申请
            GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(ZalvazaSdk.curActivity);
            Scope scope =  new Scope(GENDER_SCOPE);
            boolean results =  GoogleSignIn.hasPermissions(googleSignInAccount,scope);

            // If the scope is missing, the consent screen returns with code 101 and the branch
            // below fetches the profile; otherwise the fetch starts now.
            if(!results){
                //没有用户个人信息的权限,去申请
                Log.d("zalvaza_app_print","没有用户个人信息的权限,去申请---");
                GoogleSignIn.requestPermissions(ZalvazaSdk.curActivity,PERMISSION_CODE,googleSignInAccount,scope);
            }else{
                //已拥有个人信息的权限,去获取个人信息
                Log.d("zalvaza_app_print","已拥有个人信息的权限,去获取个人信息");
                requestAccountInfo(googleSignInAccount);
            }

        }else if(requestCode == PERMISSION_CODE){
            //已获取到用户个人信息的权限
            Log.d("zalvaza_app_print", "获取到用户个人信息的权限!");
            // resultCode is not checked, so the fetch runs whether or not consent was given; any
            // failure inside it is caught and logged there.
            GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(ZalvazaSdk.curActivity);
            requestAccountInfo(googleSignInAccount);
        }
    }


    /**
     * getResult throws ApiException when sign-in failed or was cancelled; in that case no ids are
     * stored and no LoginThread starts.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            //获取登陆成功后的account对象
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            //获取google用户信息,唯一标识id
            googleId = account.getId();
            //获取登陆后token
            googleIdToken = account.getIdToken();

            Log.d("zalvaza_app_print","谷歌ID:"+googleId);
            // Only whether a token exists is logged, never its value.
            Log.d("zalvaza_app_print","谷歌IdToken:"+(googleIdToken != null ? "***" : "null"));


            //发送登陆消息到后台
            LoginThread loginThread = new LoginThread();
            loginThread.start();

        } catch (ApiException e) {
            //登陆失败
            e.printStackTrace();
        }

    }

    private void requestAccountInfo(final GoogleSignInAccount googleSignInAccount){
        // The People API execute() call blocks on the network, so the whole fetch runs on a new
        // thread rather than the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 要使用的账号信息凭据
                try {
                    // The credential is bound to the signed-in account's Android Account and
                    // limited to the gender scope.
                    GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(ZalvazaSdk.curActivity, Collections.singleton(GENDER_SCOPE))
                            .setSelectedAccount(googleSignInAccount.getAccount());

                    PeopleService peopleService = new PeopleService.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(), credential).build();
                    //获取用户的个人信息
                    Person person = peopleService.people().get("people/me")
                            .setRequestMaskIncludeField("person.genders,person.emailAddresses,person.birthdays")
                            .setFields("genders,emailAddresses,birthdays")
                            .execute();

                    //性别读取
                    List<Gender> genderList = person.getGenders();

                    // Each of the three loops keeps the last entry, and the value stays empty when
                    // its list is null; for example, genders "male" then "female" leave "female".
                    String gender = "";

                    if(genderList != null) {
                        for (Gender gender1 : genderList) {
                            Log.d("zalvaza_app_print", "性别：" + gender1.getFormattedValue());
                            gender = gender1.getFormattedValue();
                        }
                    }

                    //生日读取
                    List<Birthday> birthdayList = person.getBirthdays();

                    String birthday = "";

                    if(birthdayList != null) {
                        for (Birthday b : birthdayList) {
                            Log.d("zalvaza_app_print", "birthday：" + b.getDate());
                            birthday = b.getDate().toString();
                        }
                    }


                    //email读取
                    List<EmailAddress> emailAddressList = person.getEmailAddresses();

                    String email = "";

                    if(emailAddressList != null) {
                        for (EmailAddress e : emailAddressList) {
                            Log.d("zalvaza_app_print", "email：" + e.getValue());
                            email = e.getValue();
                        }
                    }


                    //上报谷歌个人信息
                    Bundle value = new Bundle();

                    // googleId holds whatever the last successful handleSignInResult stored, which
                    // may be from an earlier sign-in.
                    value.putString("谷歌ID", googleId);
                    //得到设备语言
                    value.putString("语言", Tools.GetLanguage(ZalvazaSdk.curActivity));
                    //性别
                    value.putString("性别", gender);
                    //生日
                    value.putString("生日", birthday);
                    //邮箱
                    value.putString("邮箱", email);

                    // Sent only if every step above succeeded; any exception drops the whole
                    // event, not just one field.
                    FirebaseMgr.getInstance().FireBaseTackEventWithParam("谷歌个人用户信息", value);

                } catch (Exception e) {
                    Log.d("zalvaza_app_print", "获取用户个人信息失败");
                    e.printStackTrace();
                }

            }
        }).start();

    }



}
