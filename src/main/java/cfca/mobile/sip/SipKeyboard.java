/*
 * Builds an on-screen keyboard as a PopupWindow for a SipBox, in one of two layouts. Mode 1 is a
 * wide numeric pad with shuffled digits; any other mode is a full keyboard with letters, a
 * shuffled digit row, and symbol rows that sit in the same space and are shown in their place.
 * Keys are children of one RelativeLayout and are placed by rules that point at each other's
 * integer view IDs, so the ID scheme holds the layout together. Each character key passes its real
 * label to SipBox and puts only "*" into SipBox's text. createWindow must run first, because it
 * sets every size field that the other methods read.
 */
package cfca.mobile.sip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 此类定义键盘布局。
 *
 * 按键ID：991起为数字键，1001、1011、1020起为三行字母键，
 * 2027、2037、2046、2055起为四行符号键；100为删除，101为完成，102为取消，1027为切换。
 */
final class SipKeyboard {

  /** 界面上的主Activity. */
  private Activity activity;

  /** 屏幕的宽度(Pixel). */
  private int screenWidth;

  /** 背景Layout. */
  private RelativeLayout rootLayout;

  /** 键位区域高度，不包括取消行. */
  private int keyboardHeight;

  /** 取消行高度. */
  private int rowHeight;

  /**窄键盘模式的键位的尺寸. */
  private int keyWidth;
  /**
   * Full-keyboard key height, 7/5 of keyWidth; for example a 108 px key is 151 px tall.
   */
  private int keyHeight;

  /**宽键盘模式的键位的尺寸. */
  private int wideKeyWidth;
  /**
   * Numeric-pad key height, half of wideKeyWidth.
   */
  private int wideKeyHeight;

  /**窄键盘模式按钮（切换键位、完成按钮）的尺寸. */
  private int specialKeyWidth;
  /**
   * Always set equal to keyHeight, so the shift and done buttons line up with the letter rows.
   */
  private int specialKeyHeight;

  /**切换按钮.*/
  private ImageButton shiftButton;

  /**删除按钮.*/
  private ImageButton deleteButton;

  /**完成按钮.*/
  private Button doneButton;

  /**弹出键位图片的高度和宽度. */
  private int popupImageHeight;

  /**
   * Set by getPopupView to twice keyWidth, with the height scaled to keep the bitmap's aspect
   * ratio; the key touch listener reads both values to size the preview.
   */
  private int popupImageWidth;

  /**
   * Receives every key press: the character through insertLetterToPassword, and the requests to
   * hide the keyboard from the done and cancel buttons.
   */
  SipBox sipBox;

  /** 键盘内元素之间的距离. */
  private int margin = 2;

  /** 完成按钮文字的大小. */
  private int labelTextSize = 1;

  /** 按键文字大小. */
  private int keyTextSize = 3;

  /** 键盘上键位行数，不包括取消行. */
  private int rowCount = 4;

  /** 键盘模式 0：全键盘 1：数字键盘. */
  private int keyboardMode = 1;

  /**切换状态 0：默认 1：大写 2:符号.*/
  int shiftState = 0;

  /** 字母键按钮列表. */
  List<Button> letterButtons = new ArrayList<Button>();

  /**
   * Digit keys in both modes; in the full keyboard they are hidden while the symbol state is
   * active.
   */
  private List<Button> digitButtons = new ArrayList<Button>();

  /**
   * Filled only in the full keyboard; these keys are visible only when shiftState is 2.
   */
  private List<Button> symbolButtons = new ArrayList<Button>();

  /**
   * Created lazily by getPopupView and added to rootLayout after every key, so it is drawn on top
   * of them.
   */
  private KeyPopupView popupView;

  /**
   * Maps a classpath image path to its decoded Drawable, so every view that uses getCachedDrawable
   * with the same path gets the same instance.
   */
  private HashMap<String, Drawable> drawableCache = new HashMap<String, Drawable>();

  /**
   * 构造方法。
   * @param activity 主Activity
   * @param sipBox 安全控件
   */
  public SipKeyboard(Activity activity,SipBox sipBox) {
    // The constructor only stores references; no view exists until createWindow is called.
    this.activity = activity;
    this.sipBox=sipBox;
  }

  /**
   * 创建键盘布局。
   * @return 键盘
   * @param keyboardMode 键盘模式
   */
  public final PopupWindow createWindow(int keyboardMode) {
    // Stored in the field because createControlButtons, measureTextSize, createKeyButton and
    // addCancelButton branch on it.
    this.keyboardMode = keyboardMode;
    PopupWindow keyboard = null;
    // Only the value 1 builds the numeric pad; every other value takes the full-keyboard branch.
    if (this.keyboardMode == 1) {
      this.screenWidth = this.getScreenWidth();
      // Example with a 1080 px screen: wideKeyWidth 337, wideKeyHeight 168, margin 15,
      // keyboardHeight 4*(168+30)+15 = 807, rowHeight 135.
      this.wideKeyWidth = this.screenWidth * 5 / 16;
      this.wideKeyHeight = this.wideKeyWidth / 2;
      this.margin = this.screenWidth / 70;
      this.keyboardHeight = this.rowCount * (this.wideKeyHeight + (2 * this.margin))
          + this.margin;
      this.rowHeight = screenWidth / 8;

      // Both text sizes are measured against the same key box; the done label gets a smaller share
      // of it than the digit does (see measureTextSize).
      this.labelTextSize = this.measureTextSize(this.wideKeyWidth,
          this.wideKeyHeight, false);
      this.keyTextSize = this.measureTextSize(this.wideKeyWidth,
          this.wideKeyHeight, true);
      // 创建整个键盘背景布局
      this.rootLayout = this.createBackgroundLayout();
      // 创建控制按键
      this.createControlButtons();
      // 添加数字键
      this.addDigitRow();
      // 添加取消行
      this.addCancelButton();
      // 创建键盘窗口
      keyboard = new CompactKeyboardWindow(this.rootLayout, screenWidth,
          keyboardHeight + rowHeight);
    } else {
      this.screenWidth = this.getScreenWidth();
      // Example with a 1080 px screen: keyWidth 108, keyHeight 151, specialKeyWidth 162, margin
      // 15, keyboardHeight 4*(151+30)+15 = 739, rowHeight 108.
      this.keyWidth = this.screenWidth / 10;
      this.keyHeight = this.keyWidth * 7 / 5;
      this.specialKeyWidth = this.screenWidth * 3 / 20;
      this.specialKeyHeight = this.keyHeight;
      this.margin = this.keyHeight / 10;
      this.keyboardHeight = this.rowCount * (this.keyHeight + (2 * this.margin))
          + this.margin;
      this.rowHeight = this.keyWidth;
      // The done label is fitted into a square of specialKeyWidth on each side, not into the real
      // key height.
      this.labelTextSize = this.measureTextSize(this.specialKeyWidth,
          this.specialKeyWidth, false);
      this.keyTextSize = this.measureTextSize(this.keyWidth, this.keyHeight, true);
      // 创建整个键盘背景布局
      this.rootLayout = this.createBackgroundLayout();
      // 创建控制按键
      this.createControlButtons();
      // Called here so the preview is created and hidden once keyWidth is known, because
      // getPopupView derives its size from keyWidth.
      this.getPopupView().setVisibility(View.INVISIBLE);
      // Rows are built from the bottom up. Row three sits at the parent bottom, row two above the
      // shift button (1027), row one above 1011, and the digits above 1001.
      this.addLetterRowThree();
      this.addLetterRowTwo();
      this.addLetterRowOne();
      this.addNumberRow();

      // The symbol rows follow the same anchors. The bottom symbols align with row three, and each
      // higher symbol row sits above the one below it, aligned to a column of letter or digit
      // keys.
      this.addBottomSymbolKeys();
      this.addRightSymbolKeys();

      this.addMiddleSymbolKeys();
      this.addLeftSymbolKeys();
      // Applies the current shiftState, which hides the symbol keys in the default state.
      this.updateKeyVisibility();
      // 添加取消行
      this.addCancelButton();

      // 添加弹出提示
      RelativeLayout.LayoutParams popViewParam = new RelativeLayout.LayoutParams(
          this.specialKeyWidth, this.specialKeyHeight);
      // These parameters only give the preview an initial place; each key press replaces them in
      // createKeyButton's touch listener.
      popViewParam.setMargins(0, margin, 0, margin);
      popViewParam.addRule(RelativeLayout.ALIGN_BOTTOM);
      popViewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      // Added last, so the preview is drawn above every key.
      this.rootLayout.addView(this.getPopupView(), popViewParam);

      // 创建键盘窗口
      keyboard = new FullKeyboardWindow(this.rootLayout, screenWidth,
          keyboardHeight + rowHeight);
    }
    // Both branches assign a window, so the result is never null.
    return keyboard;
  }

  /**
   * 添加宽键盘模式数字键。
   */
  private void addDigitRow() {
    // 计算随机数字的顺序
    int[] digitOrders = this.shuffleDigits();
    // 删除键
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        new RelativeLayout.LayoutParams(this.wideKeyWidth - this.margin,
            this.wideKeyHeight));
    // The bottom row holds delete, one digit, then done. With a 1080 px screen its width is
    // 322+337+322 plus three left margins of 30, which is 1071 px.
    layoutParams.setMargins(this.margin * 2, this.margin, 0, this.margin);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    this.rootLayout.addView(deleteButton, layoutParams);

    // 底行的数字键，位于删除键右侧
    char keyLabel = (char) (digitOrders[0] + '0');
    int keyID = 991;
    Button keyButton = this.createKeyButton(keyLabel, keyID);
    layoutParams = new RelativeLayout.LayoutParams(
        new RelativeLayout.LayoutParams(this.wideKeyWidth, this.wideKeyHeight));
    layoutParams.setMargins(this.margin * 2, this.margin, 0, this.margin);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // ID 100 is the delete button, so this digit sits directly to its right.
    layoutParams.addRule(RelativeLayout.RIGHT_OF, 100);
    this.digitButtons.add(keyButton);
    this.rootLayout.addView(keyButton, layoutParams);
    this.setPressFeedback(keyButton);
    // 底行右侧是完成按钮
    layoutParams = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(
        this.wideKeyWidth - this.margin,
        this.wideKeyHeight));
    layoutParams.setMargins(this.margin * 2, this.margin, 0, this.margin);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // ID 991 is the bottom-row digit, so done ends the bottom row.
    layoutParams.addRule(RelativeLayout.RIGHT_OF, 991);
    this.rootLayout.addView(doneButton, layoutParams);

    // 其余数字键每行三个，排在底行之上
    for (int i = 1; i < digitOrders.length; i++) {
      keyLabel = (char) (digitOrders[i] + '0');
      keyID = 991 + i;
      keyButton = this.createKeyButton(keyLabel, keyID);
      layoutParams = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(
          this.wideKeyWidth,
          this.wideKeyHeight));
      // The smaller left margin (margin*3/2) lets three full-width keys fill about the same width
      // as the bottom row: 3*337+3*22 = 1077 px in the example.
      layoutParams.setMargins(this.margin * 3 / 2, this.margin, 0, this.margin);
      if (i < 4) {
        layoutParams.addRule(RelativeLayout.ABOVE, 100);

        if (i == 1) {
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
          layoutParams.addRule(RelativeLayout.RIGHT_OF, keyID - 1);
        }

      } else if (i > 3 && i < 7) {
        layoutParams.addRule(RelativeLayout.ABOVE, 992);

        if (i == 4) {
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
          layoutParams.addRule(RelativeLayout.RIGHT_OF, keyID - 1);
        }
      } else {
        layoutParams.addRule(RelativeLayout.ABOVE, 995);

        if (i == 7) {
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
          layoutParams.addRule(RelativeLayout.RIGHT_OF, keyID - 1);
        }
      }

      this.digitButtons.add(keyButton);
      this.rootLayout.addView(keyButton, layoutParams);
      this.setPressFeedback(keyButton);
    }
  }

  /**
   * 添加窄键盘模式第一行符号键（与数字键对齐）。
   */
  private void addLeftSymbolKeys() {
    for (int i = 0; i < KeyLabels.SYMBOL_ROW_ONE.length; i++) {
      // Symbol IDs in this row start at 2027, one per element of SYMBOL_ROW_ONE.
      Button keyButton = this.createKeyButton(KeyLabels.SYMBOL_ROW_ONE[i], 2027
          + i);
      // 创建按钮所在的布局
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          new RelativeLayout.LayoutParams(this.keyWidth, this.keyHeight));
      layoutParams.setMargins(0, this.margin * 2, 0, this.margin);
      // Placed above the second symbol row (2037) and aligned with digit column i, so it takes the
      // digit row's place when symbols are shown.
      layoutParams.addRule(RelativeLayout.ABOVE, 2037);
      layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 991 + i);
      this.symbolButtons.add(keyButton);
      this.rootLayout.addView(keyButton, layoutParams);
    }
  }

  /**
   * 添加窄键盘模式第二行符号键。
   */
  private void addMiddleSymbolKeys() {
    for (int i = 0; i < KeyLabels.SYMBOL_ROW_TWO.length; i++) {
      // Symbol IDs in this row start at 2037.
      Button keyButton = this.createKeyButton(KeyLabels.SYMBOL_ROW_TWO[i],
          2037 + i);
      // 创建按钮所在的布局
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          new RelativeLayout.LayoutParams(
              this.keyWidth,
              this.keyHeight));
      // The left margin of half a key, together with a matching negative right margin, shifts each
      // key half a key right of letter column i.
      layoutParams.setMargins(this.keyWidth / 2, this.margin, -this.keyWidth / 2,
          this.margin);
      layoutParams.addRule(RelativeLayout.ABOVE, 2046);
      // Aligned to row-one letter keys starting at 1001.
      layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 1001 + i);
      this.symbolButtons.add(keyButton);
      this.rootLayout.addView(keyButton, layoutParams);
    }
  }

  /**
   * 添加窄键盘模式第三行符号键。
   */
  private void addRightSymbolKeys() {
    for (int i = 0; i < KeyLabels.SYMBOL_ROW_THREE.length; i++) {
      // Symbol IDs in this row start at 2046.
      Button keyButton = this.createKeyButton(KeyLabels.SYMBOL_ROW_THREE[i], 2046
          + i);
      // 创建按钮所在的布局
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          new RelativeLayout.LayoutParams(
              this.keyWidth,
              this.keyHeight));
      layoutParams.setMargins(0, this.margin, 0, this.margin);
      layoutParams.addRule(RelativeLayout.ABOVE, 2055);
      // 1011+i+1 aligns symbol i with the letter one column to the right, starting at the second
      // key of row two (1012).
      layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 1011
          + i + 1);
      this.symbolButtons.add(keyButton);
      this.rootLayout.addView(keyButton, layoutParams);
    }
  }

  /**
   * 添加窄键盘模式底部符号键。
   */
  private void addBottomSymbolKeys() {
    for (int i = 0; i < KeyLabels.SYMBOL_ROW_FOUR.length; i++) {
      // Symbol IDs in this row start at 2055.
      Button keyButton = this.createKeyButton(KeyLabels.SYMBOL_ROW_FOUR[i], 2055
          + i);
      // 创建按钮所在的布局
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          new RelativeLayout.LayoutParams(this.keyWidth, this.keyHeight));
      layoutParams.setMargins(0, this.margin, 0, this.margin);
      // Sits at the parent bottom like letter row three, aligned from its second key (1021)
      // onward.
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 1021 + i);
      this.rootLayout.addView(keyButton, layoutParams);
      this.symbolButtons.add(keyButton);
    }
  }

  /**
   * 添加数字键。
   */
  private void addNumberRow() {
    // 计算随机数字的顺序
    int[] digitOrders = this.shuffleDigits();
    // 添加数字键
    for (int i = 0; i < 10; i++) {
      char keyLabel = (char) (digitOrders[i] + '0');
      int keyID = 991 + i;
      Button keyButton = this.createKeyButton(keyLabel, keyID);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          new RelativeLayout.LayoutParams(keyWidth, keyHeight));
      // The top margin is twice the letter rows' margin, which leaves a larger gap between the
      // digit row and the letters.
      layoutParams.setMargins(0, 2 * this.margin, 0, this.margin);
      // Every digit anchors above the first key of letter row one (1001).
      layoutParams.addRule(RelativeLayout.ABOVE, 1001);
      if (i == 0) {
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      } else {
        layoutParams.addRule(RelativeLayout.RIGHT_OF, keyID - 1);
      }
      this.digitButtons.add(keyButton);
      this.rootLayout.addView(keyButton, layoutParams);
    }

  }

  /**
   * 添加窄键盘模式第一行字母键。
   */
  private void addLetterRowOne() {
    for (int i = 0; i < KeyLabels.LETTER_ROW_ONE.length; i++) {
      // Row-one IDs start at 1001; the last key's ID is used by the preview logic to right-align
      // its popup.
      int keyID = 1001 + i;
      Button keyButton = this.createKeyButton(KeyLabels.LETTER_ROW_ONE[i], keyID);
      // 创建按钮所在的布局
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          new RelativeLayout.LayoutParams(keyWidth, keyHeight));
      layoutParams.setMargins(0, this.margin, 0, this.margin);
      // Placed above the first key of row two (1011).
      layoutParams.addRule(RelativeLayout.ABOVE, 1011);
      if (i == 0) {
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      } else {
        layoutParams.addRule(RelativeLayout.RIGHT_OF, keyID - 1);
      }
      this.rootLayout.addView(keyButton, layoutParams);
      this.letterButtons.add(keyButton);
    }
  }

  /**
   * 添加窄键盘模式第二行字母键和删除按钮。
   */
  private void addLetterRowTwo() {
    for (int i = 0; i < KeyLabels.LETTER_ROW_TWO.length; i++) {
      // Row-two IDs start at 1011.
      int keyID = 1011 + i;
      Button keyButton = this.createKeyButton(KeyLabels.LETTER_ROW_TWO[i], keyID);
      // 创建按钮所在的布局
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          new RelativeLayout.LayoutParams(keyWidth, keyHeight));
      layoutParams.setMargins(0, this.margin, 0, this.margin);
      // Row two sits above the shift button (1027), which anchors the whole bottom row.
      layoutParams.addRule(RelativeLayout.ABOVE, 1027);
      if (i == 0) {
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      } else {
        layoutParams.addRule(RelativeLayout.RIGHT_OF, keyID - 1);
      }
      this.rootLayout.addView(keyButton, layoutParams);
      this.letterButtons.add(keyButton);
    }
    // "删除"按钮
    // 创建按钮所在的布局
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        new RelativeLayout.LayoutParams(keyWidth, keyHeight));
    layoutParams.addRule(RelativeLayout.ABOVE, 1027);
    // Placed right of ID 1019, so this layout expects row two to end at that ID.
    layoutParams.addRule(RelativeLayout.RIGHT_OF, 1019);
    layoutParams.setMargins(0, this.margin, 0, this.margin);
    this.rootLayout.addView(this.deleteButton, layoutParams);
  }

  /**
   * 添加窄键盘模式第三行字母键、“切换”按钮和“完成”按钮。
   */
  private void addLetterRowThree() {

    // "切换"按钮
    RelativeLayout.LayoutParams shiftlayoutParams = new RelativeLayout.LayoutParams(
        new RelativeLayout.LayoutParams(specialKeyWidth, specialKeyHeight));
    // The shift button is the leftmost key of the bottom row; letter row three starts right of it.
    shiftlayoutParams.setMargins(0, this.margin, 0, this.margin);
    shiftlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    shiftlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    this.rootLayout.addView(this.shiftButton, shiftlayoutParams);

    for (int i = 0; i < KeyLabels.LETTER_ROW_THREE.length; i++) {
      // Row-three IDs start at 1020.
      int keyID = 1020 + i;
      Button keyButton = this.createKeyButton(KeyLabels.LETTER_ROW_THREE[i], keyID);
      // 创建按钮所在的布局
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          new RelativeLayout.LayoutParams(keyWidth, keyHeight));
      layoutParams.setMargins(0, this.margin, 0, this.margin);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      if (i == 0) {
        // The first letter anchors to the shift button (1027); each later letter anchors to the
        // key before it.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 1027);
      } else {
        layoutParams.addRule(RelativeLayout.RIGHT_OF, keyID - 1);
      }
      this.rootLayout.addView(keyButton, layoutParams);
      this.letterButtons.add(keyButton);
    }
    // "完成"按钮
    // 创建按钮所在的布局
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        new RelativeLayout.LayoutParams(specialKeyWidth, specialKeyHeight));
    layoutParams.setMargins(0, this.margin, 0, this.margin);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // Placed right of ID 1026, so this layout expects row three to end at that ID.
    layoutParams.addRule(RelativeLayout.RIGHT_OF, 1026);
    this.rootLayout.addView(this.doneButton, layoutParams);
  }

  /**
   * 更新切换键的图标。
   */
  final void updateShiftIcon() {
    // The icon is picked from shiftState: state 1 and state 2 each have their own image, and any
    // other state uses the default one.
    String icon = this.shiftState == 1 ? "/picture/cfca_key_shift_fa.png"
        : "/picture/cfca_key_shift_fn.png";
    icon = this.shiftState == 2 ? "/picture/cfca_key_shift_sy.png" : icon;
    // Loaded from the classpath relative to SipBox, not from Android resources.
    InputStream inputStream = SipBox.class.getResourceAsStream(icon);
    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
    float bitmapWidth = (float) bitmap.getWidth();
    float bitmapHeight = (float) bitmap.getHeight();
    // 图标宽度为切换键宽度的90%
    float bitmapDesiredWidth = this.specialKeyWidth * 0.9f;
    int intBitmapDesiredWidth = Float.valueOf(bitmapDesiredWidth).intValue();
    int intBitmapDesiredHeight = Float.valueOf(
        bitmapDesiredWidth / bitmapWidth * bitmapHeight).intValue();
    Bitmap desiredBitmap = Bitmap.createScaledBitmap(bitmap,
        intBitmapDesiredWidth, intBitmapDesiredHeight, true);
    try {
      inputStream.close();
    } catch (IOException e) {
      Log.e("cfca_sip",
          "关闭流出错getDelButtonBitmap()：" + e.getMessage(),
          e);
    }
    // Reads specialKeyWidth and shiftButton, so it is only meaningful after the full-keyboard
    // sizes and controls are created.
    shiftButton.setImageBitmap(desiredBitmap);
  }

  /**
   * 创建切换按钮、删除按钮和完成按钮。
   */
  private void createControlButtons() {

    // 创建切换按钮
    if (keyboardMode == 0) {
      this.shiftButton = new ImageButton(this.activity);
      // ID 1027 is the anchor for letter row two and the first letter of row three, so it must be
      // set before layout.
      this.shiftButton.setId(1027);
      this.shiftButton.setBackgroundDrawable(loadDrawable("/picture/cfca_grey.png"));
      this.updateShiftIcon();
      this.shiftButton.setPadding(0, 0, 0, 0);
    }
    // 创建删除按钮
    this.deleteButton = new ImageButton(this.activity);
    // ID 100 is referenced by the numeric pad's layout rules.
    this.deleteButton.setId(100);
    deleteButton.setBackgroundDrawable(loadDrawable("/picture/cfca_grey.png"));
    // 设置图片
    InputStream inputStream = SipBox.class.getResourceAsStream("/picture/cfca_delbtn.png");
    Bitmap delBtnBitmap = BitmapFactory.decodeStream(inputStream);
    float bitmapWidth = (float) delBtnBitmap.getWidth();
    float bitmapHeight = (float) delBtnBitmap.getHeight();
    float bitmapDesiredWidth = 0;
    // The delete icon is 70% of a letter key width in full mode (75 px for a 108 px key) and 35%
    // of a wide key in numeric mode (117 px for 337 px).
    if (keyboardMode == 0) {
      bitmapDesiredWidth = keyWidth * 0.7f;
    } else {
      bitmapDesiredWidth = this.wideKeyWidth * 0.35f;
    }
    float bitmapDesiredHeight = bitmapDesiredWidth / bitmapWidth * bitmapHeight;
    Bitmap desiredBitmap = Bitmap.createScaledBitmap(delBtnBitmap,
        Float.valueOf(bitmapDesiredWidth).intValue(),
        Float.valueOf(bitmapDesiredHeight).intValue(), true);
    try {
      inputStream.close();
    } catch (IOException e) {
      Log.e("cfca_sip",
          "关闭流出错setDelButtonImage()：" + e.getMessage(),
          e);
    }
    deleteButton.setImageBitmap(desiredBitmap);
    // 创建完成按钮
    this.doneButton = new Button(this.activity);
    this.doneButton.setTextSize(this.labelTextSize);
    doneButton.setText("完成");
    doneButton.setId(101);
    doneButton.setTextColor(Color.WHITE);
    doneButton.setBackgroundDrawable(loadDrawable("/picture/cfca_grey.png"));
    // 加粗
    doneButton.setTypeface(null, Typeface.BOLD);
    this.deleteButton.setPadding(0, 0, 0, 0);
    this.doneButton.setPadding(0, 0, 0, 0);
    // Hides the keyboard first, then reports the done action to SipBox.
    doneButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View arg0) {
        sipBox.hideSecurityKeyBoard();
        sipBox.clickDoneButton();
      }
    });

    this.setPressFeedback(this.doneButton);
    this.deleteButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // SipBox is told to drop a character through insertLetterToPassword(true, null), and the
        // visible masked text shrinks by one character if it is not empty.
        Editable editText = sipBox.getText();
        sipBox.insertLetterToPassword(true, null);
        if (editText.length() > 0) {
          editText.delete(0, 1);
        }
      }
    });

    this.setPressFeedback(this.deleteButton);
    if (keyboardMode == 0) {
      this.shiftButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {

          // Cycles 0 → 1 → 2 → 0: default, upper case, symbols.
          if (shiftState == 2)
            shiftState = 0;
          else
            shiftState = shiftState + 1;

          // Case is changed by ASCII arithmetic. Entering state 1 subtracts 32 ('a' 97 becomes 'A'
          // 65), and returning to 0 adds 32. State 2 leaves the labels upper case, so the step 2 →
          // 0 restores lower case.
          for (int i = 0; i < letterButtons.size(); i++) {
            int ascii = ((Button) letterButtons.get(i)).getText().charAt(0);
            if (shiftState == 1) {
              ((Button) letterButtons.get(i)).setText("" + (char) (ascii - 32));
            }
            if (shiftState == 0) {
              ((Button) letterButtons.get(i)).setText("" + (char) (ascii + 32));
            }
          }
          // The visibility is refreshed first, then the icon is swapped to match the new state.
          updateKeyVisibility();
          updateShiftIcon();
        }

      });

      this.setPressFeedback(this.shiftButton);
    }
  }

  /**
   * 设置触摸按钮反馈。
   * @param imageButton 按钮
   */
  private void setPressFeedback(final View imageButton) {
    // Control buttons swap between a grey and a pressed image; every other key swaps between the
    // normal and pressed key backgrounds.
    if (imageButton == this.deleteButton || imageButton == this.doneButton
        || imageButton == this.shiftButton) {
      imageButton.setOnTouchListener(new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
          switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
              imageButton.setBackgroundDrawable(loadDrawable("/picture/cfca_key_down.png"));
              break;
            case MotionEvent.ACTION_UP:
              imageButton.setBackgroundDrawable(loadDrawable("/picture/cfca_grey.png"));
              break;
            case MotionEvent.ACTION_CANCEL:
              imageButton.setBackgroundDrawable(loadDrawable("/picture/cfca_grey.png"));
              break;
            default:
              break;
          }
          // Returning false leaves the event unconsumed, so the click listener still fires.
          return false;
        }
      });
    } else {
      // 其他键的反馈
      imageButton.setOnTouchListener(new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {

          switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
              imageButton.setBackgroundDrawable(loadDrawable("/picture/cfca_keybtnbg_pressed.png"));
              break;
            case MotionEvent.ACTION_UP:
              imageButton.setBackgroundDrawable(loadDrawable("/picture/cfca_keybtnbg.png"));
              break;
            case MotionEvent.ACTION_CANCEL:
              imageButton.setBackgroundDrawable(loadDrawable("/picture/cfca_keybtnbg.png"));
              break;
            default:
              break;
          }
          // Returning false lets the click listener still fire.
          return false;
        }
      });
    }
  }

  /**
   * 计算按键文字字体大小。
   * @param keyWidth 键宽度
   * @param keyHeight 键高度
   * @param isKey 键类型（true：字母/数字；false：完成按钮）
   * @return 能够适应的字体大小
   */
  private int measureTextSize(int keyWidth, int keyHeight, boolean isKey) {
    int fontSize = 3;
    Display display = activity.getWindowManager().getDefaultDisplay();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    display.getMetrics(displayMetrics);
    float scaleFactor = displayMetrics.scaledDensity;
    String key = null;
    // 字体测试
    Rect bounds = new Rect();
    Paint paint = new Paint();
    // The sample text is "9" for the numeric pad, "W" for the full keyboard, and the done label
    // for the control button.
    if (isKey) {
      if (keyboardMode == 1) {
        key = "9";
      } else {
        key = "W";
      }

    } else {
      key = "完成";
    }
    // A larger share gives smaller text. Digits on the pad get 1/3.4 of the key, done gets 1/2.4;
    // in full mode letters get 1/2 and done 1/1.5.
    float sizeShare;
    if (keyboardMode == 0) {
      if (isKey) {
        sizeShare = 2.0f;
      } else {
        sizeShare = 1.5f;
      }
    } else if (isKey) {
      sizeShare = 3.4f;
    } else {
      sizeShare = 2.4f;
    }

    // The bounds start empty, so the first pass always runs. Each pass measures the sample at
    // fontSize, then increments it, and the loop stops once the glyph's height above the baseline
    // or its width exceeds the allowed share.
    while ((-bounds.top <= keyHeight / sizeShare)
        && (bounds.right <= keyWidth / sizeShare)) {
      paint.setTextSize(fontSize);
      paint.getTextBounds(key, 0, key.length(), bounds);
      fontSize = fontSize + 1;
    }
    // fontSize-1 is the size used in the last measurement. It is divided by scaledDensity to turn
    // pixels into the sp units that setTextSize takes; for example 60 px at density 3.0 gives 20.
    return (int) ((fontSize - 1) / scaleFactor);
  }

  /**
   * 添加取消按钮。
   */
  private void addCancelButton() {
    // 创建取消行
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        this.screenWidth,
        this.rowHeight);
    // The cancel row spans the screen width just above the top key row: the digit row (991) in
    // full mode, or the top-left pad digit (998) in numeric mode.
    if (keyboardMode == 0) {
      layoutParams.addRule(RelativeLayout.ABOVE, 991);
    } else {
      layoutParams.setMargins(0, margin, 0, margin);
      layoutParams.addRule(RelativeLayout.ABOVE, 998);
    }

    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    // This view only draws the row background; the button added afterwards is drawn over its right
    // end.
    View cancelKeyboard = new View(this.activity);
    cancelKeyboard.setBackgroundDrawable(this.getCachedDrawable("/picture/cfca_cancelkeybg.png"));
    this.rootLayout.addView(cancelKeyboard, layoutParams);
    // 创建取消按钮
    RelativeLayout.LayoutParams cancelBtnParams = null;
    // The cancel button is as wide as a key is tall and sits at the right edge of the row.
    if (keyboardMode == 0) {
      cancelBtnParams = new RelativeLayout.LayoutParams(this.keyHeight,
          this.rowHeight);
      cancelBtnParams.addRule(RelativeLayout.ABOVE, 991);
    } else {
      cancelBtnParams = new RelativeLayout.LayoutParams(this.wideKeyHeight,
          this.rowHeight);
      cancelBtnParams.setMargins(0, margin, 0, margin);
      cancelBtnParams.addRule(RelativeLayout.ABOVE, 998);
    }
    cancelBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    final Button cancelButton = new Button(this.activity);
    cancelButton.setId(102);
    cancelButton.setBackgroundDrawable(this.getCachedDrawable("/picture/cfca_cancelkey.png"));
    cancelButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // Only hides the keyboard; nothing is sent to SipBox's input.
        sipBox.hideSecurityKeyBoard();
      }
    });
    cancelButton.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            cancelButton.setBackgroundDrawable(getCachedDrawable("/picture/cfca_cancelkey_pressed.png"));
            break;
          case MotionEvent.ACTION_UP:
            cancelButton.setBackgroundDrawable(getCachedDrawable("/picture/cfca_cancelkey.png"));
            break;
          case MotionEvent.ACTION_CANCEL:
            cancelButton.setBackgroundDrawable(getCachedDrawable("/picture/cfca_cancelkey.png"));
            break;
          default:
            break;
        }
        // Returning false lets the click listener still fire.
        return false;
      }
    });
    this.rootLayout.addView(cancelButton, cancelBtnParams);
  }

  /**
   * 获取屏幕宽度。
   * @return 屏幕宽度,单位Pixel
   */
  private int getScreenWidth() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // The width in pixels comes from Display.getWidth.
    float screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    return (int) screenWidth;
  }

  /**
   * 创建整个键盘背景布局。
   * @return 背景布局
   */
  private RelativeLayout createBackgroundLayout() {
    // 创建安全键盘背景
    RelativeLayout rootLayout = new RelativeLayout(this.activity);
    // Covers only the key area, keyboardHeight tall at the bottom; the cancel row fills the rest
    // of the window above it.
    View footView = new View(this.activity);
    RelativeLayout.LayoutParams footViewParam = new RelativeLayout.LayoutParams(
        screenWidth, this.keyboardHeight);
    footViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    footViewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    footView.setBackgroundDrawable(this.getCachedDrawable("/picture/cfca_keyboardbg.png"));
    rootLayout.addView(footView, footViewParam);
    return rootLayout;
  }

  /**
   * 获取窄键盘模式下弹出键位图片。
   * @return 窄键盘模式下弹出键位图片
   */
  public final KeyPopupView getPopupView() {
    // Built once and reused; in the code here it is reached only in full-keyboard mode, after
    // keyWidth is set.
    if (this.popupView == null) {
      this.popupView = new KeyPopupView(activity);
      InputStream inputStream = SipBox.class.getResourceAsStream("/picture/cfca_btnpop.png");
      Bitmap popImageBitmap = BitmapFactory.decodeStream(inputStream);
      float width = (float) popImageBitmap.getWidth();
      float height = (float) popImageBitmap.getHeight();
      // Example: keyWidth 108 gives 216 px, and a 120x150 bitmap gives a height of 270 px.
      popupImageWidth = Float.valueOf(this.keyWidth * 2).intValue();
      popupImageHeight = Float.valueOf(popupImageWidth / width * height).intValue();
      try {
        inputStream.close();
      } catch (IOException e) {
        Log.e("cfca_sip",
            "关闭流出错getPopImageView()：" + e.getMessage(),
            e);
      }
      this.popupView.setImageDrawable(new BitmapDrawable(popImageBitmap));
    }
    return this.popupView;
  }

  /**
   * 加载资源文件图片。
   * @param resDrawablePath 资源文件相对classPath图片路径
   * @return 资源文件包装成的Drawable
   */
  static Drawable loadDrawable(String resDrawablePath) {
    Drawable resDrawable = null;
    // A leading "/" makes the path absolute on the classpath. Every call decodes the image again;
    // getCachedDrawable adds reuse on top of this.
    InputStream inputStream = SipBox.class.getResourceAsStream(resDrawablePath);
    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
    resDrawable = new BitmapDrawable(bitmap);
    try {
      inputStream.close();
    } catch (IOException e) {
      Log.e("cfca_sip", "关闭流出错:readImageDrawable():" + e.getMessage(),
          e);
    }
    return resDrawable;
  }

  /**
   * 创建键位按钮。
   * @param character 按键字符
   * @param keyId 按键ID
   * @return Button 键钮
   */
  private Button createKeyButton(final char character, final int keyId) {
    final Button keyButton = new Button(this.activity);
    keyButton.setText("" + character);
    keyButton.setId(keyId);
    keyButton.setTextSize(this.keyTextSize);
    keyButton.setTextColor(Color.BLACK);
    keyButton.setOnClickListener(new Button.OnClickListener() {
      public void onClick(View view) {
        Editable editText = sipBox.getText();
        // Input stops at SipBox's maximum length.
        if (editText.length() < sipBox.getPasswordMaxLength()) {
          // The real label goes only to SipBox, while the editable text gets a "*" at the cursor,
          // so the field shows just the count of characters.
          sipBox.insertLetterToPassword(
              false,
              ((Button) view).getText().toString());
          editText.insert(sipBox.getSelectionStart(), "*");
        }
      }
    });
    if (keyboardMode == 0) {
      // Only the full keyboard gets the enlarged preview, which also replaces any other touch
      // listener on the key.
      keyButton.setOnTouchListener(new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {

          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RelativeLayout.LayoutParams popLayoutParams = new RelativeLayout.LayoutParams(
                popupImageWidth, popupImageHeight);
            // The preview's bottom aligns with the pressed key. Keys at a row's right end align
            // the preview to the parent's right edge, and keys at a left end align it to the
            // parent's left edge, so the preview, twice a key wide, stays on screen.
            popLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, v.getId());

            // 行尾的键靠右显示，行首的键靠左显示，其余键居中于按键上方
            if (v.getId() == 1000
                || v.getId() == 1010
                || v.getId() == 2027
                        + KeyLabels.SYMBOL_ROW_ONE.length - 1
                || v.getId() == 2037
                        + KeyLabels.SYMBOL_ROW_TWO.length - 1) {
              popLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
              popLayoutParams.setMargins(0, 0, 0, 0);
            } else if (v.getId() == 991
                || v.getId() == 1001
                || v.getId() == 1011
                || v.getId() == 2027
                || v.getId() == 2037) {
              popLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
              popLayoutParams.setMargins(0, 0, 0, 0);
            } else {
              // Other keys align the preview's left with the key and shift it left by centerX.
              // With keyWidth 108 and popupImageWidth 216 that is 1080/19 = 56 px, close to half
              // the 108 px overhang.
              popLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, v.getId());
              int centerX = ((popupImageWidth - keyWidth) * 10) / 19;
              popLayoutParams.setMargins(-centerX, 0, centerX, 0);
            }
            getPopupView().setLayoutParams(popLayoutParams);
            getPopupView().setVisibility(View.VISIBLE);
            getPopupView().setKeyLabel(((Button) v).getText().toString());
          } else {
            // && binds tighter than ||, so ACTION_UP always hides the preview, while ACTION_MOVE
            // hides it only when the touch leaves the key's bounds.
            if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_MOVE
                && (event.getX() > v.getWidth()
                    || event.getY() > v.getHeight() || event.getX() < 0 || event.getY() < 0)) {
              getPopupView().setVisibility(View.INVISIBLE);
            }
          }
          // Returning false lets the click listener still fire.
          return false;
        }

      });
    }

    // All keys share one cached background Drawable.
    keyButton.setBackgroundDrawable(this.getCachedDrawable("/picture/cfca_keybtnbg.png"));
    keyButton.setTypeface(null, Typeface.BOLD);
    keyButton.setPadding(0, 0, 0, 0);
    return keyButton;
  }

  /**
   * Loads the image on the first request for a path, then returns the stored Drawable on every
   * later request.
   */
  final Drawable getCachedDrawable(String res) {
    if (this.drawableCache.get(res) == null) {
      this.drawableCache.put(res, loadDrawable(res));
    }
    return this.drawableCache.get(res);
  }

  private int[] shuffleDigits() {
    int[] digitOrders = new int[10];
    for (int i = 0; i < digitOrders.length; i++) {
      digitOrders[i] = i;
    }
    // Each position is swapped with a random index, so the result is always a permutation with
    // each digit 0-9 exactly once.
    SecureRandom random = new SecureRandom();
    for (int i = 0; i < digitOrders.length; i++) {
      int number = random.nextInt(digitOrders.length);
      int temp = digitOrders[i];
      digitOrders[i] = digitOrders[number];
      digitOrders[number] = temp;
    }
    return digitOrders;
  }

  /**
   * 切换更新符号。
   */
  final void updateKeyVisibility() {
    int keyVisibility = View.VISIBLE;
    int symbolVisibility = View.INVISIBLE;
    // In state 2 the symbols are shown and the digits and letters hidden; in any other state it is
    // the reverse.
    if (shiftState == 2) {
      keyVisibility = View.INVISIBLE;
      symbolVisibility = View.VISIBLE;
    }
    // INVISIBLE rather than GONE keeps the hidden keys' space in the layout, and the symbol keys
    // are positioned relative to those keys. In numeric mode the symbol list is empty.
    for (int i = 0; i < this.symbolButtons.size(); i++) {
      this.symbolButtons.get(i).setVisibility(symbolVisibility);
    }
    for (int i = 0; i < this.digitButtons.size(); i++) {
      this.digitButtons.get(i).setVisibility(keyVisibility);
    }
    for (int i = 0; i < this.letterButtons.size(); i++) {
      this.letterButtons.get(i).setVisibility(keyVisibility);
    }
  }

}
