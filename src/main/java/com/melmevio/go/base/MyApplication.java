/*
 * Sets up the process-wide application object. On creation it stores itself in a static field,
 * creates a shared key-value map and puts an empty activity stack in it, then configures the OkGo
 * HTTP client, Umeng analytics, share and push, the EaseUI chat client and the WeChat API, in that
 * order. The constructor hands startup to Tinker and names SampleApplicationLike as the delegate
 * that holds the real application logic. Resources are forced back to a font scale of 1 whenever
 * the system reports another value. HTTPS server certificates are checked by an inner trust
 * manager against the system trust store and each certificate's validity dates.
 */
package com.melmevio.go.base;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.melmevio.go.easeui.broadcast.CallReceiver;
import com.melmevio.go.easeui.broadcast.HuanxinBroad;
import com.melmevio.go.umeng.IUmengRegisterCallback;
import com.melmevio.go.umeng.UmengMessageHandler;
import com.melmevio.go.umeng.UmengNotificationClickHandler;
import com.melmevio.go.util.SystemUtil;
import com.melmevio.go.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class MyApplication extends TinkerApplication implements ComponentCallbacks2, EMContactListener {
    private static final String TAG = MyApplication.class.getName();
    /**
     * Handler bound to the main looper; it is created in initUM and passed to the Umeng message
     * handler.
     */
    private Handler handler;

    public static final String DEVICE_TYPE = "android";
    /**
     * activity 堆栈标识符
     */
    public static final String ACTIVITY_STACK = "ActivityStack";

    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";

    /**
     * Assigned in onCreate and null before then, so getInstance, getContext and getAppContext all
     * return null if called earlier.
     */
    public static MyApplication instance;
    /**
     * wx参数
     */
    public static IWXAPI mWxApi;

    /**
     * Shared map that other code reads and writes under string keys; the activity stack is stored
     * here under ACTIVITY_STACK. It is created in onCreate, so getDataMap returns null before
     * that.
     */
    private Map<String, Object> dataMap;

    /**
     * 获取唯一的全局变量
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Returns the same object as getInstance, typed as Context; getAppContext below does the same.
     */
    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public MyApplication() {
        // Tinker loads the application logic from the class named in the second argument, so that
        // string must be updated if SampleApplicationLike is moved or renamed; the third argument
        // names the loader class.
        super(7,
                "com.melmevio.go.base.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false
        );
    }

    /**
     * 初始化友盟统计、分享与推送
     */
    private void initUM() {
        // 初始化组件化基础库, 统计SDK/推送SDK/分享SDK都必须调用此初始化接口
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APPKEY");
        // 选用普通统计场景
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //页面采集设置
        MobclickAgent.openActivityDurationTrack(false);

        Config.DEBUG = true;

        //不使用线程池
        QueuedWork.isUseThreadPool = false;

        // Fetches the Umeng share API with this context before the platform keys below are set.
        UMShareAPI.get(this);
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WX_APPID", "YOUR_WX_APPSECRET");
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APPKEY", "YOUR_WEIBO_APPSECRET",
                "http://sns.whalecloud.com");
        //qq空间 appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APPID", "YOUR_QQ_APPKEY");

        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(false);

        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(this);

        UMConfigure.setLogEnabled(true);

        // The handler has to exist here because it is passed into the UmengMessageHandler
        // constructor on the next line.
        handler = new Handler(getMainLooper());
        mPushAgent.setMessageHandler(new UmengMessageHandler(handler));

        // 用户的点击动作由UmengNotificationClickHandler来处理
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler());

        mPushAgent.setDisplayNotificationNumber(0);

        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback(this));
    }

    /**
     * 注册至微信
     */
    private void registerToWX() {
        // Creates the WeChat API object and registers the app id; the result is kept in the static
        // mWxApi so other code can use it after onCreate.
        mWxApi = WXAPIFactory.createWXAPI(MyApplication.this, "YOUR_WX_APPID", false);
        //注册应用
        mWxApi.registerApp("YOUR_WX_APPID");
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install needs the base context that super.attachBaseContext has just attached,
        // and it must run before any class from a secondary dex file is loaded, which is why it
        // sits here rather than in onCreate.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    /**
     * 缓存动作Map
     */
    public Map<String, Object> getDataMap() {
        return dataMap;
    }


    /**
     * Each call checks the current font scale. If it is anything other than 1, for example 1.3,
     * the configuration is replaced with defaults, whose fontScale is 1, and pushed into the
     * resources, so text is sized as if the system scale were 1.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here applies the reset as soon as a new configuration brings a
        // scale other than 1, before the superclass passes the change on.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // instance and dataMap must be set before initActivityManager, which reads them through
        // getInstance().getDataMap(); setting either one later would cause a NullPointerException
        // there.
        instance = this;
        dataMap = new HashMap<>();
        initActivityManager();
        initOkGo();
        initUM();
        // initEaseUI catches its own exceptions, so a chat setup failure does not stop
        // registerToWX from running.
        initEaseUI();
        registerToWX();
    }

    /**
     * Generated once per process start in initOkGo, so every request carries the same nonce
     * through the common headers.
     */
    private String nonce = "";

    /**
     * 初始化网络框架
     */
    private void initOkGo() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("device", SystemUtil.getSystemModel());
        headers.put("system", "Android " + SystemUtil.getSystemVersion());
        headers.put("DeviceID", SystemUtil.getIMEI(getApplicationContext()));
        // A 32-character random string from BaseRequest.getStringRandom, put into the header map
        // and copied to Utils.nonce so other code sees the same value the server receives.
        nonce = BaseRequest.getStringRandom(32);
        headers.put("nonce", nonce);
        Utils.nonce = nonce;
        // The user agent is set through a static setter on HttpHeaders, not through the headers
        // map built above.
        HttpHeaders.setUserAgent(" gogo.cn/2.0/14");
        Log.e("sujd****", "签名结果device  " + SystemUtil.getSystemModel());
        Log.e("sujd****", "签名结果system  " + 14);
        Log.e("sujd****", "签名结果system  " + 2.0);
        Log.e("sujd****", "随机数" + nonce);
        Log.e("sujd****", "签名结果DeviceID  " + SystemUtil.getIMEI(getApplicationContext()));
        Log.e("sujd****", "签名结果UserAgent  " + " gogo.cn/2.0/14");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Logs full request and response bodies at INFO level under the tag OkGo.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        // The read, write and connect timeouts are each 60000 ms, that is 60 seconds.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);

        //使用自定义的证书校验
        HttpsUtils.SSLParams sslParams1 = HttpsUtils.getSslSocketFactory(new SafeTrustManager());
        // HTTPS connections from this client check server certificates through SafeTrustManager
        // below.
        builder.sslSocketFactory(sslParams1.sSLSocketFactory, sslParams1.trustManager);

        // OkGo needs the built client set on it. Requests default to CacheMode.DEFAULT, cached
        // entries never expire, requests are retried up to 3 times, and the headers built above go
        // out with every request.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())               //必须调用，全局设置OkHttpClient
                .setCacheMode(CacheMode.DEFAULT)                //缓存模式
                .setCacheTime(CacheEntity.CACHE_NEVER_EXPIRE)
                .setRetryCount(3).addCommonHeaders(headers);
    }


    /**
     * Trust manager for the OkGo client; only the server-side check does any work.
     */
    private class SafeTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // A chain passes only if every X509TrustManager from the platform's default factory
            // accepts it and each certificate is within its validity dates at the time of the
            // call. Any exception, including a CertificateException from those checks, is wrapped
            // in a new CertificateException so the handshake fails.
            try {
                // 先用系统默认的信任库校验证书链
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initialising the factory with a null KeyStore makes it use the system's default
                // trust store.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                    }
                }
                // Example: a chain that the system trusts but whose leaf certificate has expired
                // fails here with CertificateExpiredException, which is then rethrown as
                // CertificateException.
                for (X509Certificate cert : chain) {
                    cert.checkValidity();
                }
            } catch (Exception e) {
                throw new CertificateException(e);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array rather than null.
            return new X509Certificate[0];
        }
    }

    private class SafeHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }


    /**
     * The five contact callbacks only log a fixed message; none of them uses its arguments.
     */
    @Override
    public void onContactAdded(String s) {
        Log.e("好友操作---","增加联系人时回调此方法");
    }

    @Override
    public void onContactDeleted(String s) {
        Log.e("好友操作---","被删除时回调此方法");
    }

    @Override
    public void onContactInvited(String s, String s1) {
        Log.e("好友操作---","收到好友邀请");
    }

    @Override
    public void onFriendRequestAccepted(String s) {
        Log.e("好友操作---","对方同意好友请求");
    }

    @Override
    public void onFriendRequestDeclined(String s) {
        Log.e("好友操作---","对方拒绝好友请求");
    }


    private void initEaseUI() {
        // An exception anywhere in this block is caught and dropped, so the steps after the
        // failing one are skipped but onCreate carries on.
        try {
            EaseUI.getInstance().init(this, null);
            //设置开启debug模式
            EMClient.getInstance().setDebugMode(true);
            // Hooks up the chat message listener in HuanxinBroad, passing the application as
            // context.
            HuanxinBroad.registerMessageListener(this);
            // Filters on the incoming-call action that the Hyphenate call manager supplies, so
            // CallReceiver gets only those broadcasts; because it is registered on the application
            // context, it stays registered for the life of the process.
            IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());

            CallReceiver callReceiver = new CallReceiver();
            //注册通话广播接收者
            registerReceiver(callReceiver, callFilter);

        } catch (Exception e) {
        }
    }

    private void initActivityManager() {
        Stack<Activity> activityStack = new Stack<>();

        // Throws if a stack is already stored under ACTIVITY_STACK. Because onCreate creates a new
        // dataMap just before this call, the first call always passes, and only a second call
        // against the same map throws.
        if (MyApplication.getInstance().getDataMap().get(MyApplication.ACTIVITY_STACK) != null) {
            throw new RuntimeException("不能二次初始化activity管理栈");
        }
        MyApplication.getInstance().getDataMap().put(MyApplication.ACTIVITY_STACK, activityStack);
    }

    /**
     * Both memory callbacks only forward to the superclass; nothing is trimmed or released here.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


}
