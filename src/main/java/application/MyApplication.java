/*
 * Application object that, when created, publishes itself through a static accessor, registers the
 * app-wide title bar layout and points GetData_2 at the server host named in string resources over
 * plain http. Beyond that, it keeps login state and user attributes in memory for screens to read
 * and write through getters and setters. Nothing here saves these values, so they start again from
 * their defaults in each new process.
 */
package application;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import GetData.GetData_2;

import com.bocsoft.ofa.log.Logger;
import com.bocsoft.ofa.ui.TitlebarView;
import com.bocsoft.ofa.utils.BocopCrashHandler;
import com.bocsoft.ofa.utils.DimensionPixelUtil;
import com.example.gxcs_app.R;

public class MyApplication extends Application {
	private static final String TAG = MyApplication.class.getSimpleName();

	// false 等于未登录 ， true 等于已经登录
	private boolean isLogin = false;

	// false不能进入首页页面，必须是true才可以
	private boolean isPass = false;

	/**
	 * Most string fields start as "", but aab034_1, aab034, aab034_mc, aab301 and rylb start as
	 * null, so their getters return null until they are set.
	 */
	private String userid = "";
	private String user = "";
	private String persionid = "";
	private String name = "";
	private String jfname = "";
	private String usertype = "";
	private String jfid = "";
	private String check = "";
	private String sbzt = "";
	private String aab034_1;
	private String aab034;
	private String aab034_mc;
	private String aab301;
	private String aac001;
	private String idcard = "";
	private String rylb;
	private String setsystemtype = "";

	private BocopCrashHandler.OnCrashedListener crashedListener = new BocopCrashHandler.OnCrashedListener() {
		@Override
		public void onCrashed(final Context context, final String crashInfo) {
			Log.e(TAG, "crash info : " + crashInfo);
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					Logger.e(context, Logger.getLastFile().getPath());
					Logger.e(context, crashInfo);
					Toast.makeText(context, "crashed data uploading...", Toast.LENGTH_LONG).show();
					Looper.loop();
				}
			}.start();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before anything else in onCreate, so getInstance returns this running object from
		// here on.
		myApplicationInstance = this;
		configTitlebarView();
		GetData_2.setBaseURL("http://" + getString(R.string.baseurl));

	}

	private static MyApplication myApplicationInstance;

	/**
	 * After onCreate has run, returns the application object stored there, so code without a
	 * Context can reach the shared user state.
	 */
	public static MyApplication getInstance() {
		if (myApplicationInstance == null) {
			myApplicationInstance = new MyApplication();
		}
		return myApplicationInstance;
	}

	private void configTitlebarView() {
		// Tells TitlebarView which layout and which view ids make up the left button, the right
		// button and the title text.
		TitlebarView.TitlebarConfig config = new TitlebarView.TitlebarConfig();
		config.setLayoutId(R.layout.ui_titlebar);
		config.setLeftBtnId(R.id.titlebar_btn_left);
		config.setRightBtnId(R.id.titlebar_btn_right);
		config.setTextViewId(R.id.titlebar_title_text);
		// Height comes from DimensionPixelUtil.dip2px(this, 50); the int cast drops any fractional
		// part.
		config.setTitleHeight((int) DimensionPixelUtil.dip2px(this, 50));
		// Registered through the static TitlebarView.loadConfig rather than on any single view.
		TitlebarView.loadConfig(config);
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public boolean isPass() {
		return isPass;
	}

	public void setPass(boolean isPass) {
		this.isPass = isPass;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Returns the value stored by setUser; there is no getUser.
	 */
	public String getUser_2() {
		return user;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPersonid() {
		return persionid;
	}

	/**
	 * Kept in the field persionid and read back by getPersonid.
	 */
	public void setPersonid(String persionid) {

		this.persionid = persionid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setjfName(String jfname) {
		this.jfname = jfname;
	}

	public String getjfName() {
		return jfname;
	}

	public void setjfid(String jfid) {
		this.jfid = jfid;
	}

	public String getjfid() {
		return jfid;
	}

	public void setcheck(String check) {
		this.check = check;
	}

	public String getcheck() {
		return check;
	}

	public void setsbzt(String sbzt) {
		this.sbzt = sbzt;
	}

	public String getsbzt() {
		return sbzt;
	}

	public void setaab034_1(String aab034_1) {
		this.aab034_1 = aab034_1;
	}

	public String getaab034_1() {
		return aab034_1;
	}

	public void setaab034(String aab034) {
		this.aab034 = aab034;
	}

	public String getaab034() {
		return aab034;
	}

	public void setaab034_mc(String aab034_mc) {
		this.aab034_mc = aab034_mc;
	}

	public String getaab034_mc() {
		return aab034_mc;
	}

	public void setAab301(String aab301) {
		this.aab301 = aab301;
	}

	public String getAab301() {
		return aab301;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setrylb(String rylb) {
		this.rylb = rylb;
	}

	public String getrylb() {
		return rylb;
	}

	/**
	 * Kept in the field setsystemtype and read back by getsystemtype.
	 */
	public void setsystemtype(String setsystemtype) {
		this.setsystemtype = setsystemtype;
	}

	public String getsystemtype() {
		return setsystemtype;
	}
}
