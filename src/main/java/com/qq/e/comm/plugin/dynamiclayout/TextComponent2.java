/*
 * Renders an ad's resource info as one text block: a content line formatted from ResourceInfo
 * fields, followed by three titles. setAttribute sets gravity and orientation on the view directly
 * and stores colour, size, max lines and text style on it. The ad attribute triggers bindAd, which
 * builds a SpannableStringBuilder, puts it in an inner TextView and makes the view visible. Clicks
 * reach the owner through a listener stored on the view, which a touch listener on the TextView
 * fires. Drawing goes through the owner's canvas decorator.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ReportInfo;
import com.qq.e.comm.plugin.adconfig.ResourceInfo;
import com.qq.ads.comm.plugin.util.StringUtil2;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.StyleParser;
import com.qq.e.dl.factory.BaseComponentView;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;
import com.qq.e.dl.factory.event.ComponentAttribute;
import com.qq.e.dl.layout.decor.CanvasDecorator;
import com.qq.e.dl.util.ScreenUtil;

import java.util.List;

import org.json.JSONObject;

class TextComponent2 extends BaseComponentView<TextComponent2.TextComponentView> {

  TextComponent2(DlContext context) {
    super(context);
  }

  @Override
  protected void onBindAd() {
    super.onBindAd();
    // ViewGroups start flagged as not drawing, and Android can then skip their draw(). Clearing
    // the flag when the style needs drawing keeps the decorator hooks in draw() running.
    if (style != null && style.needsDraw() && getView() != null) {
      getView().setWillNotDraw(false);
    }
  }

  @Override
  protected boolean setAttribute(String name, AttributeValue value) {
    // match the hash first, then confirm with the full name
    int index = -1;
    switch (name.hashCode()) {
      case -1169023802:
        if (name.equals(decrypt_string.decrypt(new int[]{62403, 162, 167, 142, 172, 167, 166, 175}))) {
          index = 0;
        }
        break;
      case 1756:
        if (name.equals(decrypt_string.decrypt(new int[]{351, 104, 108}))) {
          index = 1;
        }
        break;
      case 1755:
        if (name.equals(decrypt_string.decrypt(new int[]{47478, 65, 68}))) {
          index = 2;
        }
        break;
      case 1571:
        if (name.equals(decrypt_string.decrypt(new int[]{2795, 218, 223}))) {
          index = 3;
        }
        break;
      case 1692:
        if (name.equals(decrypt_string.decrypt(new int[]{46118, 19, 23}))) {
          index = 4;
        }
        break;
      case 1758:
        if (name.equals(decrypt_string.decrypt(new int[]{23244, 251, 249}))) {
          index = 5;
        }
        break;
      case 3575610:
        if (name.equals(decrypt_string.decrypt(new int[]{9684, 160, 173, 164, 177}))) {
          index = 6;
        }
        break;
      default:
        break;
    }

    switch (index) {
      case 0:
        // The text is built right away, using the colour, size, max lines and style set so far.
        // Values that arrive later change nothing until bindAd runs again.
        view.bindAd((AdData2) value.objectValue());
        break;
      case 1:
        // The view only stores the colour. The TextView gets it when bindAd runs.
        view.setTextColor(StyleParser.getColor(value));
        break;
      case 2:
        view.setTextSize(value.sizeValue(new JSONObject[0]));
        break;
      case 3:
        view.setGravity(StyleParser.getGravityFlags(value));
        break;
      case 4:
        // Orientation applies to the LinearLayout wrapper, not to the text.
        view.setOrientation(value.intValue());
        break;
      case 5:
        view.setMaxLines(value.intValue());
        break;
      case 6:
        view.setTextStyle(value.intValue());
        break;
      default:
        return super.setAttribute(name, value);
    }

    return true;
  }

  @Override
  protected TextComponentView createView(DlContext context) {
    TextComponentView textComponentView = new TextComponentView(context.getContext());
    // The view starts GONE. bindAd shows it only for an ad that has both track info and extra
    // resource info, so incomplete data leaves the component hidden.
    textComponentView.setVisibility(View.GONE);

    return textComponentView;
  }

  @Override
  public void setShadowParams(int[] shadowParams) {
    view.setShadow(shadowParams);
  }

  @Override
  protected void bindClick() {
    // No click handler is installed without a listener or while clicks are disabled.
    if (listener == null) {
      return;
    }

    if (!isClickEnabled()) {
      return;
    }

    List<ComponentAttribute> attributes = getAttributes();
    ComponentAttribute tmp;
    // The first existing attribute is used whatever its type. Otherwise a new type-1 attribute is
    // created. The choice is made once here, and every later click reports it.
    if (attributes.size() > 0) {
      tmp = attributes.get(0);
    } else {
      tmp = new ComponentAttribute(1, decrypt_string.decrypt(new int[]{9533, 80, 84, 84, 73, 124, 94, 73, 84, 75, 84, 73, 68}));
    }

    final ComponentAttribute attribute = tmp;

    // This calls the overridden setOnClickListener, which only stores the listener. The listener
    // then fires from the TextView's touch handler.
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onComponentClick(TextComponent2.this, attribute);
          }
        });
  }

  public static class TextComponentFactory implements Component.ComponentFactory {

    @Override
    public Component createComponent(DlContext context) {
      return new TextComponent2(context);
    }
  }

  static class TextComponentView extends LinearLayout
      implements ComponentHost<TextComponent2> {

    /**
     * These are static: the first view constructed computes the dp sizes, and every instance after
     * it shares them.
     */
    private static int titleTextSize;
    private static int subTextSize;
    private TextView textView;
    private View.OnClickListener clickListener;
    private TextComponent2 owner;
    private int textStyle = 0;

    private int maxLines;
    private int textSize;
    private int textColor;

    public TextComponentView(Context context) {
      super(context);
      textView = new TextView(getContext());

      // Zero means the size has not been computed yet.
      if (subTextSize == 0) {
        subTextSize = ScreenUtil.dpToPx(9.0);
      }
      if (titleTextSize == 0) {
        titleTextSize = ScreenUtil.dpToPx(12.0);
      }
      textColor = Color.WHITE;
      // The defaults are white text at the 9 dp sub size until attributes replace them.
      textSize = subTextSize;
      setOrientation(VERTICAL);
    }

    private void appendTitle(SpannableStringBuilder builder) {
      final String reportTitle;
      final String detailTitle;
      final String btnTitle;
      // textStyle 0 picks one set of three titles, and any other style picks the other set.
      if (textStyle == 0) {
        reportTitle = decrypt_string.decrypt(new int[]{10706, 85649, 114562, 107060, 84247});
        detailTitle = decrypt_string.decrypt(new int[]{23714, 117298, 75107, 69613, 120588});
        btnTitle = decrypt_string.decrypt(new int[]{37120, 115615, 70141, 122827, 126925});
      } else {
        reportTitle = decrypt_string.decrypt(new int[]{30994, 73297, 126786});
        detailTitle = decrypt_string.decrypt(new int[]{26412, 127420, 73453});
        btnTitle = decrypt_string.decrypt(new int[]{21694, 67105, 119875});
      }

      // From Lollipop (API 21) on, each title gets its own UnderlineSpan, with a bullet string
      // between titles. Older versions get one plain formatted string with no underline.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        builder.append(
            reportTitle, new UnderlineSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String bullet = decrypt_string.decrypt(new int[]{43643, 91, 7, 91});
        builder.append(bullet);
        builder.append(
            detailTitle, new UnderlineSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(bullet);
        builder.append(
            btnTitle, new UnderlineSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        final String titleFormat = decrypt_string.decrypt(new int[]{33916, 89, 15, 92, 66, 92, 0, 92, 89, 15, 92, 66, 92, 0, 92, 89, 15, 92, 66});
        builder.append(String.format(titleFormat, reportTitle, detailTitle, btnTitle));
      }
    }

    private void appendContent(
        SpannableStringBuilder builder, ResourceInfo info) {
      final String format;
      // Styles 1, 2 and 3 each have their own format. Any other value, including the default 0,
      // uses the last one.
      if (textStyle == 1) {
        format = decrypt_string.decrypt(new int[]{41826, 71, 17, 66, 30, 66, 71, 17, 66, 30, 66, 71, 17, 66, 30, 66, 71, 17, 66, 30, 66, 78688, 81126, 71, 17, 66, 30, 66});
      } else if (textStyle == 2) {
        format = decrypt_string.decrypt(new int[]{15066, 255, 169, 250, 166, 250, 255, 169, 250, 166, 250, 255, 169, 250, 166, 250, 109272, 107870, 255, 169, 250, 166, 250});
      } else if (textStyle == 3) {
        format = decrypt_string.decrypt(new int[]{43723, 128459, 129306, 76494, 87505, 238, 184, 235, 183, 235, 128095, 122851, 120963, 118247, 87505, 238, 184, 235, 183, 235, 127948, 115331, 129340, 87505, 238, 184, 235, 183, 235, 80585, 79183, 238, 184, 235, 183, 235});
      } else {
        format = decrypt_string.decrypt(new int[]{28058, 78606, 71858, 80279, 70762, 103040, 191, 233, 186, 230, 186, 78490, 81483, 126367, 103040, 191, 233, 186, 230, 186, 78606, 71858, 73682, 68278, 103040, 191, 233, 186, 230, 186, 79005, 67026, 81517, 103040, 191, 233, 186, 230, 186, 130456, 71858, 78830, 127518, 103040, 191, 233, 186, 230, 186});
      }

      String description = info.getDescription();
      // A null or empty description is replaced by a fixed fallback string.
      if (TextUtils.isEmpty(description)) {
        description = decrypt_string.decrypt(new int[]{18936, 77522, 69887, 74160});
      }
      final String content;
      // Styles 2 and 3 pass four fields without the id, and the other styles pass five with the id
      // first. If a format has more placeholders than arguments, String.format throws; extra
      // arguments are ignored.
      if (textStyle == 2 || textStyle == 3) {
        content =
            String.format(
                format, info.getName(), info.getCover(), description, info.getTag());
      } else {
        content =
            String.format(
                format,
                info.getId(),
                info.getName(),
                info.getCover(),
                description,
                info.getTag());
      }
      // Any zero-width characters inserted here count toward the start offset that bindAd takes
      // afterwards.
      builder.append(StringUtil2.insertZeroWidthSpaces(content));
    }

    private void setTouchRange(final TextView tv, final int start, final int end) {
      tv.setOnTouchListener(
          new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
              float x = event.getX(); // 触摸点的x坐标
              float y = event.getY(); // 触摸点的y坐标
              int action = event.getAction();
              switch (action) {
                case MotionEvent.ACTION_DOWN: {
                  Layout layout = tv.getLayout();
                  // Maps the touch point to a character offset. ACTION_DOWN is consumed only for
                  // an offset in [start, end), which is the title range set by bindAd.
                  int line = layout.getLineForVertical((int) y);
                  int charIndex = layout.getOffsetForHorizontal(line, x);
                  if (charIndex >= start && charIndex < end) {
                    return true;
                  }
                  return false;
                }
                case MotionEvent.ACTION_UP: {
                  // On ACTION_UP the stored listener runs if there is one. Without one, the case
                  // falls through to return false, as every other action does.
                  if (clickListener != null) {
                    clickListener.onClick(v);
                    return true;
                  }
                }
              }
              return false;
            }
          });
    }

    public void setTextColor(int textColor) {
      this.textColor = textColor;
    }

    @Override
    public void setOwner(TextComponent2 owner) {
      this.owner = owner;
    }

    public void bindAd(AdData2 item) {
      if (item == null) {
        return;
      }

      // A missing ad, track info or extra info returns early and leaves the view as it was, which
      // is GONE on the first bind.
      ReportInfo reportInfo = item.getTrackInfo();
      if (reportInfo == null) {
        return;
      }

      ResourceInfo info = reportInfo.getExtra();

      if (info == null) {
        return;
      }

      // Colour and size are applied from the stored fields at bind time.
      textView.setTextColor(textColor);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

      SpannableStringBuilder sb = new SpannableStringBuilder();

      appendContent(sb, info);

      // start and end bound the titles. For example, 40 content characters followed by 20 title
      // characters give the range [40, 60).
      int start = sb.length();

      appendTitle(sb);

      int end = sb.length();

      textView.setText(sb);

      setTouchRange(textView, start, end);

      // With the default maxLines of 0, the TextView's line limit and ellipsizing stay unchanged.
      if (maxLines > 0) {
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
      }
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // The TextView is added on the first call only. Android rejects adding a child that already
      // has a parent, so later calls reuse the attached view.
      if (textView.getParent() == null) {
        addView(textView, params);
      }
      setVisibility(VISIBLE);
    }

    public void setShadow(int[] params) {
      if (params != null && params.length == 4) {
        // Index 2 is the blur radius, indices 0 and 1 are the x and y offsets, and index 3 is the
        // colour. An array of any other length is ignored.
        textView.setShadowLayer(params[2], params[0], params[1], params[3]);
      }
    }

    public void setMaxLines(int maxLines) {
      this.maxLines = maxLines;
    }

    public void setTextSize(int size) {
      this.textSize = size;
    }

    public void setTextStyle(int textStyle) {
      this.textStyle = textStyle;
    }

    @Override
    public void draw(Canvas canvas) {
      // owner is not null-checked here, unlike in onVisibilityChanged, so drawing needs setOwner
      // to have run.
      CanvasDecorator decorator = owner.getDecorator();
      int w = 0;
      int h = 0;
      if (decorator != null) {
        w = getWidth();
        h = getHeight();
        decorator.beforeDraw(canvas, w, h);
      }
      super.draw(canvas);
      if (decorator != null) {
        decorator.afterDraw(canvas, w, h);
      }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
      if (owner != null) {
        owner.onVisibilityChanged(changedView, visibility);
      }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
      // Storing the listener replaces the normal click handling of this layout. Only the
      // TextView's touch handler calls it.
      this.clickListener = l;
    }
  }
}
