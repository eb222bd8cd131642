/*
 * EditText for password entry that keeps the system keyboard closed and shows its own popup
 * keyboard, full or compact depending on keyBoardType, when the field is touched or gains focus.
 * The plain password is never kept in a field: insertLetterToPassword decrypts the stored bytes
 * with two lazily made local random keys, edits the text and encrypts it again. getValue checks
 * the password against the length and regex rules and returns it encrypted under a key built from
 * the server random key given to setRandomKey_S and the local 16-byte key. It also returns that
 * local key encrypted with an embedded public key. An optional CFCASipDelegator is told before the
 * keyboard shows, before it hides and when done is pressed.
 */
package cfca.mobile.sip;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import cfca.mobile.exception.CodeException;
import cfca.mobile.util.Base64;

import java.util.regex.Pattern;

public class SipBox extends EditText
{
  private Activity activity;
  private PopupWindow popupWindow;
  /**
   * Base64 server random value; getValue refuses to run while it is null or empty.
   */
  private String randomKey;
  private CFCASipDelegator sipDelegator;
  /**
   * Current password, encrypted with randomKey16 and randomKey8; null means no password has been
   * entered.
   */
  private byte[] encryptedPassword;
  private byte[] randomKey16;
  private byte[] randomKey8;
  private byte[] mixedKey;
  /**
   * Inclusive bounds checked in getValue; by default 6 to 8 characters.
   */
  private int passwordMinLength = 6;
  private int passwordMaxLength = 8;
  /**
   * 1 or 2 selects the getValue output format; any other value makes getValue throw code "-7".
   */
  private int outputValueType = 1;
  /**
   * The default matches any string, including the empty one, so the regex check passes until it is
   * replaced.
   */
  private String passwordRegex = "[\\s\\S]*";
  /**
   * getValue overwrites this on every call, so a key passed to setPublicKey is replaced before it
   * is used.
   */
  private byte[] publicKey = null;
  private byte[] randomKeyBytes;
  private int keyBoardType = 0;
  private String publicKeyHead = "MIGJAoGBALRegp5sozLBgWtW4VPHRMApW8pWC3i6cA";
  // Makes the cursor visible again after the security keyboard was shown
  static Handler cursorHandler = new Handler() {
    // Created without a Looper, so it is bound to the thread that first loads SipBox; cursor
    // changes posted here run on that thread.
    public final void handleMessage(Message msg) {
      switch (msg.what) {
      case 1:
        ((SipBox)msg.obj).setCursorVisible(true);
      }

      super.handleMessage(msg);
    }
  };

  public int getOutputValueType()
  {
    return this.outputValueType;
  }

  public int getOutPutValueType()
  {
    return this.outputValueType;
  }

  public void setOutputValueType(int outputValueType)
  {
    this.outputValueType = outputValueType;
  }

  public byte[] getPublicKey() {
    return this.publicKey;
  }

  public void setPublicKey(byte[] publicKey) {
    this.publicKey = publicKey;
  }

  public int getPasswordMinLength() {
    return this.passwordMinLength;
  }

  public void setPasswordMinLength(int minLength) {
    this.passwordMinLength = minLength;
  }

  public int getPasswordMaxLength() {
    return this.passwordMaxLength;
  }

  public void setPasswordMaxLength(int maxLength) {
    this.passwordMaxLength = maxLength;
    // Replaces every existing input filter with a single LengthFilter; getValue checks the same
    // bound on the decrypted text.
    setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
  }

  public int getKeyBoardType() {
    return this.keyBoardType;
  }

  public void setKeyBoardType(int keyBoardType) {
    this.keyBoardType = keyBoardType;
  }

  public String getPasswordRegularExpression() {
    return this.passwordRegex;
  }

  public void setPasswordRegularExpression(String regex) {
    this.passwordRegex = regex;
  }

  public String getRandomKey_S() {
    return this.randomKey;
  }

  public void setRandomKey_S(String randomKey) {
    this.randomKey = randomKey;

    if ((this.randomKey != null) && (this.randomKey.length() > 0))
      this.randomKeyBytes = new byte[Base64.decode(this.randomKey).length];

    // mixKey reads bytes 12 to 15 and getValue takes 12 bytes from this array, so the decoded
    // server value must be at least 16 bytes long.
    this.randomKeyBytes = Base64.decode(this.randomKey);
  }

  public static String getVersion() {
    return "1.8.1.1";
  }

  public CFCASipDelegator getSipDelegator()
  {
    return this.sipDelegator;
  }

  public void setSipDelegator(CFCASipDelegator sipDelegator)
  {
    this.sipDelegator = sipDelegator;
  }

  public SipBox(Activity activity)
  {
    // The view is built on the application context, but the Activity is kept for system services,
    // window metrics and creating the popup.
    super(activity.getApplicationContext());
    this.activity = activity;
    setInputType(InputType.TYPE_CLASS_TEXT);
    setOnTouchListener(new TouchListener());
    setOnFocusChangeListener(new FocusChangeListener());
    setLongClickable(false);
  }

  public SipBox(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    // Only an Activity context gets the touch and focus listeners; otherwise activity stays null
    // and the field opens no keyboard.
    if ((context instanceof Activity)) {
      this.activity = ((Activity)context);
      setInputType(InputType.TYPE_CLASS_TEXT);
      setOnTouchListener(new TouchListener());
      setOnFocusChangeListener(new FocusChangeListener());
    }
    setLongClickable(false);
  }

  public void clearText()
  {
    Editable editable = getText();
    int len = getText().toString().length();
    // Dropping randomKey16 together with the password means the next typed letter gets a fresh
    // 16-byte key; nothing encrypted under the old key remains.
    this.encryptedPassword = null;
    this.randomKey16 = null;

    if (editable.length() > 0)
      editable.delete(0, len);
  }

  public InputConnection onCreateInputConnection(EditorInfo outAttrs)
  {
    InputConnection con = super.onCreateInputConnection(outAttrs);

    if (this.activity != null) {
      InputMethodManager imm = (InputMethodManager)this.activity.getSystemService("input_method");

      if (imm != null)
      {
        // Hides the system soft keyboard each time an input connection is made, leaving the popup
        // as the only keyboard.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
      }
    }
    return con;
  }

  public void hideSecurityKeyBoard() {
    if (this.popupWindow != null)
    {
      if (this.sipDelegator != null) {
        // The delegator receives the popup height before the popup is dismissed.
        this.sipDelegator.afterKeyboardHidden(this, this.popupWindow.getHeight());
      }

      this.popupWindow.dismiss();
    }
  }

  public void clickDoneButton() {
    // Throws NullPointerException if no delegator has been set.
    this.sipDelegator.afterClickDown(this);
  }

  final void insertLetterToPassword(boolean isDeleting, String letter)
  {
    try
    {
      // Example: with "ab" stored, a delete gives "a", which is encrypted again; deleting from "a"
      // gives "", so encryptedPassword becomes null; deleting when empty leaves it null; typing
      // "c" when empty stores "c".
      String plainText = decryptPassword();

      if (isDeleting) {
        if ((plainText != null) && (plainText.length() > 0))
          plainText = plainText.substring(0, plainText.length() - 1);
      } else if (plainText != null) {
        plainText = plainText + letter;
      } else {
        plainText = letter;
      }
      if ((plainText == null) || (plainText.length() == 0)) {
        this.encryptedPassword = null;
      } else {
        byte[] passwordBytes = plainText.getBytes();

        // Uses the same lazy keys as decryptPassword, so the next edit can decrypt this value;
        // getBytes here and new String there both use the platform default charset.
        this.encryptedPassword = SIPUtil.encrypt(getRandomKey16(), getRandomKey8(), passwordBytes);
      }
    } catch (CodeException e) {
      // On failure, encryptedPassword keeps its old value and the key press is lost.
      Log.e("cfca_sip", "\u89e3\u5bc6\u5bc6\u7801\u51fa\u9519insertLetterToPassword()" + e.getMessage(), e);
    }
  }

  private byte[] getRandomKey16()
  {
    if (this.randomKey16 == null) {
      // Created once and kept until clearText sets it back to null.
      this.randomKey16 = SIPUtil.getRandomBytes(16);
    }
    return this.randomKey16;
  }

  private byte[] getRandomKey8()
  {
    if (this.randomKey8 == null) {
      // Never reset, so it stays the same for the whole life of the view.
      this.randomKey8 = SIPUtil.getRandomBytes(8);
    }

    return this.randomKey8;
  }

  // Joins the last four bytes of the server random key and of the local random key
  private byte[] mixKey()
  {
    // Reads randomKey16 directly, so the caller must create it first; getValue does this through
    // getRandomKey16 before calling here.
    byte[] tmpA = { this.randomKey16[12], this.randomKey16[13], this.randomKey16[14], this.randomKey16[15] };
    byte[] tmpB = { this.randomKeyBytes[12], this.randomKeyBytes[13], this.randomKeyBytes[14], this.randomKeyBytes[15] };
    this.mixedKey = new byte[tmpA.length + tmpB.length];
    // Example: server bytes 12 to 15, B0 to B3, and local bytes A0 to A3 are joined in argument
    // order into the 8-byte key B0 B1 B2 B3 A0 A1 A2 A3.
    this.mixedKey = SIPUtil.concat(tmpB, tmpA);

    return this.mixedKey;
  }

  private String decryptPassword()
    throws CodeException
  {
    String plainText = null;

    // A null or empty store gives null rather than "", and the callers treat null as no password.
    if ((this.encryptedPassword != null) && (this.encryptedPassword.length > 0)) {
      byte[] textBytes = SIPUtil.decrypt(getRandomKey16(), getRandomKey8(), this.encryptedPassword);

      plainText = new String(textBytes);
    }
    return plainText;
  }

  public SipResult getValue()
    throws CodeException
  {
    String s_passwordText = getText().toString();
    SipResult sipResult = null;
    // Checks run in this order, each throwing CodeException with code "-7": server random key,
    // displayed text, decrypted length, regex.
    if ((this.randomKey == null) || (this.randomKey.length() <= 0)) {
      throw new CodeException("-7", "随机参数不合法");
    }
    if ((s_passwordText == null) || (s_passwordText.length() <= 0)) {
      throw new CodeException("-7", "口令参数不合法");
    }
    String pwd = decryptPassword();
    // With the defaults 6 and 8, a 5-character password fails, 6 to 8 characters pass and 9 fails.
    if ((pwd == null) || (pwd.length() < this.passwordMinLength) || (pwd.length() > this.passwordMaxLength)) {
      throw new CodeException("-7", "口令长度应在" + this.passwordMinLength + "到" + this.passwordMaxLength + "之间");
    }
    // Pattern.matches must match the whole password, not just part of it.
    if (!Pattern.matches(this.passwordRegex, pwd)) {
      throw new CodeException("-7", "口令不符合正则表达式");
    }
    String outPutValue = "";

    // Calling the getter here also makes sure randomKey16 exists before mixKey reads the field
    // directly.
    byte[] R_byte = SIPUtil.takeBytes(getRandomKey16(), 12);

    // The key is the Base64 decoding of three joined parts: publicKeyHead,
    // FullKeyboardWindow.publicKeyPart and this literal tail.
    this.publicKey = Base64.decode(this.publicKeyHead + FullKeyboardWindow.publicKeyPart + "X5HIdsn2Q0a7vlSF3DRBqPjaI/qgdTzq9rIsSQxtkqVzW36rvpaN5iBs3IqREEOdfGFAvDAi2Cm4jeI6GrmCjAgMBAAE=");

    byte[] A_byte = SIPUtil.takeBytes(this.randomKeyBytes, 12);

    // Type 1 converts the password with SIPUtil.passwordToBytes and Base64-encodes it before
    // encrypting, then encodes the ciphertext; type 2 encrypts the raw default-charset bytes and
    // encodes once. Both use the same key pair.
    if (this.outputValueType == 1) {
      byte[] frontKey = SIPUtil.concat(A_byte, R_byte);
      byte[] dataBytes = SIPUtil.passwordToBytes(pwd);
      dataBytes = Base64.encode(dataBytes);

      dataBytes = SIPUtil.encrypt(frontKey, mixKey(), dataBytes);
      dataBytes = Base64.encode(dataBytes);

      outPutValue = new String(dataBytes);
    } else if (this.outputValueType == 2) {
      byte[] textBytes = pwd.getBytes();

      byte[] key = SIPUtil.concat(A_byte, R_byte);
      textBytes = SIPUtil.encrypt(key, mixKey(), textBytes);
      textBytes = Base64.encode(textBytes);

      outPutValue = new String(textBytes);
    } else {
      throw new CodeException("-7", "口令输出格式错误");
    }
    // R_byte is reused here to hold the full local 16-byte key encrypted with the public key.
    R_byte = SIPUtil.encryptWithPublicKey(this.publicKey, getRandomKey16());

    String eKey = new String(Base64.encode(R_byte));
    sipResult = new SipResult();
    sipResult.setEncryptedValue(outPutValue);
    sipResult.setEncryptedRandomKey(eKey);

    return sipResult;
  }

  public String bytesToString(byte[] bytes) {
    StringBuffer returnValue = new StringBuffer("");

    for (int i = 0; i < bytes.length; i++) {
      char temp = (char)(bytes[i] & 0xFF);
      returnValue.append(temp);
    }
    return returnValue.toString();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back is consumed only while the popup is visible; otherwise the key gets normal handling.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.popupWindow != null) && (this.popupWindow.isShowing()))
    {
      hideSecurityKeyBoard();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private final class FocusChangeListener
    implements View.OnFocusChangeListener
  {
    private SipBox sipBox = SipBox.this;

    private FocusChangeListener() {  }

    public final void onFocusChange(View v, boolean hasFocus) {
      if (!hasFocus) {
        this.sipBox.hideSecurityKeyBoard();
      }
      else {
        // Already showing, so it returns early, avoiding a second show and a second
        // beforeKeyboardShow call.
        if ((this.sipBox.popupWindow != null) && (this.sipBox.popupWindow.isShowing())) {
          return;
        }
        this.sipBox.requestFocus();
        this.sipBox.setCursorVisible(true);
        this.sipBox.hideSecurityKeyBoard();
        InputMethodManager imm = (InputMethodManager)this.sipBox.activity.getSystemService("input_method");

        if (imm != null) {
          imm.hideSoftInputFromWindow(this.sipBox.getWindowToken(), 0);
        }
        // Created once per view, so changing keyBoardType later has no effect on an existing
        // popup; 0 selects the full keyboard and any other value the compact one.
        if (this.sipBox.popupWindow == null) {
          if (this.sipBox.keyBoardType == 0)
            this.sipBox.popupWindow = FullKeyboardWindow.create(this.sipBox.activity, this.sipBox);
          else
            this.sipBox.popupWindow = CompactKeyboardWindow.create(this.sipBox.activity, this.sipBox);
        }
        int[] coords = new int[2];
        this.sipBox.getRootView().getLocationOnScreen(coords);
        int sipY = coords[1];

        // The popup is shown, and the delegator told, only when the root view is attached to a
        // window.
        if (this.sipBox.getRootView().getWindowToken() != null) {
          if (this.sipBox.sipDelegator != null) {
            this.sipBox.sipDelegator.beforeKeyboardShow(this.sipBox, this.sipBox.popupWindow.getHeight());
          }
          Display display = this.sipBox.activity.getWindowManager().getDefaultDisplay();
          int rootHeight = this.sipBox.getRootView().getHeight();
          // Example: a root view 1800 px tall whose top is at y 120, on a 1920 px display, gives 0
          // and puts the popup at the screen bottom; a 1700 px root at the same y gives -100.
          int departDistance = rootHeight + sipY - display.getHeight();

          // 80 is Gravity.BOTTOM, so the y offset counts up from the bottom edge.
          this.sipBox.popupWindow.showAtLocation(this.sipBox.getRootView(), 80, 0, departDistance);
        }
        // The cursor is hidden while the popup appears and shown again through cursorHandler after
        // a 200 ms background wait.
        this.sipBox.setCursorVisible(false);

        new Thread(new Runnable() {
          public void run() {
            try {
              Thread.sleep(200L);
            } catch (InterruptedException ignored) {
            }
            Message msg = new Message();
            msg.what = 1;
            msg.obj = FocusChangeListener.this.sipBox;
            SipBox.cursorHandler.sendMessage(msg);
          }
        }).start();
      }
    }
  }

  private final class TouchListener implements View.OnTouchListener
  {
    private SipBox sipBox = SipBox.this;

    private TouchListener() {  }

    public final boolean onTouch(View v, MotionEvent event) {
      // TYPE_NULL while the touch is processed keeps the framework from opening the system
      // keyboard; TYPE_CLASS_TEXT is restored at the end.
      this.sipBox.setInputType(InputType.TYPE_NULL);

      // Same show sequence as the focus listener, skipped while the popup is already visible.
      if (!((this.sipBox.popupWindow != null) && (this.sipBox.popupWindow.isShowing()))) {
        this.sipBox.requestFocus();
        this.sipBox.setCursorVisible(true);
        this.sipBox.hideSecurityKeyBoard();
        InputMethodManager imm = (InputMethodManager)this.sipBox.activity.getSystemService("input_method");

        if (imm != null) {
          imm.hideSoftInputFromWindow(this.sipBox.getWindowToken(), 0);
        }
        if (this.sipBox.popupWindow == null) {
          if (this.sipBox.keyBoardType == 0)
            this.sipBox.popupWindow = FullKeyboardWindow.create(this.sipBox.activity, this.sipBox);
          else {
            this.sipBox.popupWindow = CompactKeyboardWindow.create(this.sipBox.activity, this.sipBox);
          }
        }
        int[] coords = new int[2];

        this.sipBox.getRootView().getLocationOnScreen(coords);
        int sipY = coords[1];

        if (this.sipBox.getRootView().getWindowToken() != null) {
          if (this.sipBox.sipDelegator != null) {
            this.sipBox.sipDelegator.beforeKeyboardShow(this.sipBox, this.sipBox.popupWindow.getHeight());
          }

          Display display = this.sipBox.activity.getWindowManager().getDefaultDisplay();
          int rootHeight = this.sipBox.getRootView().getHeight();
          int departDistance = rootHeight + sipY - display.getHeight();

          this.sipBox.popupWindow.showAtLocation(this.sipBox.getRootView(), 80, 0, departDistance);
        }

        this.sipBox.setCursorVisible(false);

        new Thread(new Runnable() {
          public void run() {
            try {
              Thread.sleep(200L);
            } catch (InterruptedException ignored) {
            }
            Message msg = new Message();
            msg.what = 1;
            msg.obj = SipBox.TouchListener.this.sipBox;
            SipBox.cursorHandler.sendMessage(msg);
          }
        }).start();
      }

      // The view still handles the touch itself, then the selection moves to the end, where
      // insertLetterToPassword makes its edits.
      this.sipBox.onTouchEvent(event);
      this.sipBox.setSelection(this.sipBox.getText().length());
      this.sipBox.setInputType(InputType.TYPE_CLASS_TEXT);

      // Returning true marks the touch as consumed.
      return true;
    }
  }
}
