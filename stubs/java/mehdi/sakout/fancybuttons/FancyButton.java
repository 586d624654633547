/* Stand-in for FancyButtons' FancyButton (not served by any registry): a clickable row with an optional icon left of its text. */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Draws no background and reads only android:textColor and android:text; FancyButtons' FancyButton
 * paints its own background and takes its styling from fb_ attributes such as fb_text and
 * fb_iconResource, none of which this stub reads.
 */
public class FancyButton extends LinearLayout {

    private ImageView iconImageView;
    private TextView textView;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);

        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());

        iconImageView = new ImageView(context);
        iconImageView.setVisibility(View.GONE);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = spacing;
        addView(iconImageView, iconParams);

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        if (attrs != null) {
            // Ids in ascending order, as obtainStyledAttributes requires.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor, android.R.attr.text});
            if (a.hasValue(0)) {
                textView.setTextColor(a.getColorStateList(0));
            }
            CharSequence text = a.getText(1);
            a.recycle();
            if (text != null) {
                textView.setText(text);
            }
        }
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /**
     * Shows the drawable left of the text.
     */
    public void setIconResource(int drawableRes) {
        iconImageView.setImageResource(drawableRes);
        iconImageView.setVisibility(View.VISIBLE);
    }
}
