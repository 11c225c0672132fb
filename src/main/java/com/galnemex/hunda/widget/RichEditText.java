/*
 * Builds a scrolling post editor that keeps an ordered column of text boxes and image blocks,
 * together with a length counter, a row of selected topic chips and a send button. addImage splits
 * or extends the most recently focused box and inserts an image block next to it. Deleting an
 * image, or pressing backspace at the start of a box, removes the block and merges the
 * neighbouring texts through margeEditText. lastFocusEditText, the viewTag counter, maxTextLenght
 * and addTags are shared across these paths. On send, getRichEditTextContentList turns the column
 * into beans, which are passed to the listener with the comma-joined topic ids.
 */
package com.galnemex.hunda.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galnemex.hunda.AppApplication;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.PhotoWallActivity;
import com.galnemex.hunda.bean.RichEditTextContentItemBean;
import com.galnemex.hunda.bean.SearchCommunityLabelBean;
import com.galnemex.hunda.util.CoreUtil;
import com.galnemex.hunda.util.DensityUtils;
import com.galnemex.hunda.util.GlideImageLoaderUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 可编辑的输入框
 */
public class RichEditText extends ScrollView {

    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    /**
     * Incremented by both createEditText and createImageView, so text boxes and image blocks never
     * share a tag value; getAllImage finds the clicked image by this tag.
     */
    private int viewTag = 0; // 给每个View分配一个唯一的Tag
    /**
     * Read by the text watchers and by margeEditText: a value of zero or below disables both the
     * limit and the counter updates.
     */
    private int maxTextLenght = -1; //编辑的最大长度。小于0就是不限制

    /**
     * Holds the editable blocks in display order. Text boxes are EditText children and images are
     * FrameLayout children, and every scan below tells them apart by that type alone.
     */
    private LinearLayout richEditTextContent = null; // 布局文件根布局

    private LayoutInflater inflater = null;

    /**
     * addImage inserts relative to this box. It is replaced on focus gain, by addEditTextAtIndex
     * and by margeEditText, but it is not cleared on focus loss, so it still points at the last
     * box after focus moves to a button.
     */
    private EditText lastFocusEditText = null; // 最近被聚焦的EditText
    private String hint = "请输入文字"; // 提示文字
    private int hintColor; // 提示文字颜色
    private float textSize = 0; // 文字大小，默认12sp
    private int textColor; // 文字颜色
    private int imageHeight = 500; // 最长的图片长度
    private int imageBottom = 0; // 图片底部和输入框/另一张图片的上方的间距
    private int imageTop = 0; // 图片顶部和输入框/另一张图片的下方的间距
    /**
     * Set in the constructor to the screen width minus 28dp and used as the target width when
     * local images are scaled.
     */
    private int imageWidth = 0; //加载的最长图片大小
    private int lableRightMargin;// 话题现实的间距x
    private int lableTopMargin; // 话题显示的间距y

    private TextView mInputContentNum = null;//已经输入多少数字
    private FlowLayout mFlowLayout = null;//用来显示话题
    private View noCallLayout = null;//相互喊话打开item
    private View mSendButton = null;

    private OnClickRichEditTextButtonListener onClickRichEditTextButtonListener = null;
    /**
     * Topics chosen so far, in insertion order. The send button joins their ids, and onSelectTag
     * checks new picks against them.
     */
    private List<SearchCommunityLabelBean> addTags = new ArrayList<SearchCommunityLabelBean>();//选中的话题列表

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Each attribute falls back to a default when absent. For example, a missing richTextSize
        // gives 12sp converted to pixels, and missing paddings give 0.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RichEditText);
        imageHeight = mTypedArray.getDimensionPixelSize(R.styleable.RichEditText_richImageHeight, 500);
        if (mTypedArray.hasValue(R.styleable.RichEditText_richTextHint)) {
            hint = mTypedArray.getString(R.styleable.RichEditText_richTextHint);
        }
        hintColor = mTypedArray.getColor(R.styleable.RichEditText_richTextHintColor, getResources().getColor(R.color.color_999999));
        textColor = mTypedArray.getColor(R.styleable.RichEditText_richTextColor, getResources().getColor(R.color.color_333333));
        textSize = mTypedArray.getDimension(R.styleable.RichEditText_richTextSize, DensityUtils.sp2px(context, 12));
        imageBottom = mTypedArray.getDimensionPixelSize(R.styleable.RichEditText_richImageBottom, 0);
        imageTop = mTypedArray.getDimensionPixelSize(R.styleable.RichEditText_richImageTop, 0);
        paddingLeft = mTypedArray.getDimensionPixelSize(R.styleable.RichEditText_richPaddingLeft, 0);
        paddingTop = mTypedArray.getDimensionPixelSize(R.styleable.RichEditText_richPaddingTop, 0);
        paddingRight = mTypedArray.getDimensionPixelSize(R.styleable.RichEditText_richPaddingRight, 0);
        paddingBottom = mTypedArray.getDimensionPixelSize(R.styleable.RichEditText_richPaddingBottom, 0);
        mTypedArray.recycle();

        lableRightMargin = DensityUtils.dip2px(context, 10);
        lableTopMargin = DensityUtils.dip2px(context, 6);

        inflater = LayoutInflater.from(getContext());
        // Fixes the image target width once, at construction, from the screen width reported by
        // the application object.
        imageWidth = AppApplication.getAppApplication().getScreenWidth() - DensityUtils.dp2px(context, 28);

        // 1. 初始化allLayout
        LinearLayout allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        allLayout.setLayoutTransition(new LayoutTransition());
        addView(allLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 2. 初始化layout_content，并添加到allLayout中
        View layout_content = inflater.inflate(R.layout.rich_edit_text_layout, null);
        // initView must run before initListener and before the first addEditTextAtIndex, because
        // both dereference the views that initView looks up.
        initView(layout_content);
        initListener();
        allLayout.addView(layout_content);

        // 3. 添加一个初始的EditText
        addEditTextAtIndex(0, hint, null);
    }

    /**
     * Looks up the content column, counter, chip row, topic opener and send button from the
     * inflated layout, and applies the attribute paddings to the column.
     */
    private void initView(View layout_content) {
        richEditTextContent = (LinearLayout) layout_content.findViewById(R.id.mRichEditTextContent);
        richEditTextContent.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        mInputContentNum = (TextView) layout_content.findViewById(R.id.mInputContentNum);
        mFlowLayout = (FlowLayout) layout_content.findViewById(R.id.mFlowLayout);
        noCallLayout = layout_content.findViewById(R.id.noCallLayout);
        mSendButton = layout_content.findViewById(R.id.mSendButton);
    }

    private void initListener() {
        richEditTextContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is forced open only while the column holds a single text box. That
                // is the empty-post state, where a tap on the padding would otherwise not focus
                // anything.
                if (richEditTextContent.getChildCount() == 1) {
                    View v1 = richEditTextContent.getChildAt(0);
                    if (v1 instanceof EditText) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput((EditText) v1, InputMethodManager.SHOW_FORCED);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                }
            }
        });

        noCallLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickRichEditTextButtonListener != null) {
                    onClickRichEditTextButtonListener.onClickNoCallLayout();
                }
            }
        });

        mSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result means the editor holds only one empty box; any other state yields
                // at least one item, including blank text boxes.
                List<RichEditTextContentItemBean> data = getRichEditTextContentList();
                if (data == null || data.isEmpty()) {
                    Toast.makeText(getContext(), "请先输入社群动态内容。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Joins topic ids with commas and no spaces. For ids 3 and 7 the result is "3,7";
                // with no topics it is the empty string.
                StringBuffer tagids = new StringBuffer();
                if (!addTags.isEmpty()) {
                    for (int index = 0; index < addTags.size(); index++) {
                        if (index > 0) {
                            tagids.append(",");
                        }
                        tagids.append(addTags.get(index).getId());
                    }
                }
                if (onClickRichEditTextButtonListener != null) {
                    onClickRichEditTextButtonListener.onClickSend(data, tagids.toString());
                }
            }
        });
    }

    /**
     * 指定位置添加一详情张图片
     */
    public void addImages(List<String> paths) {
        // A null or empty list is ignored. Otherwise each path goes through addImage in order, so
        // each new image lands after the box that the previous insert focused.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        for (String s : paths) {
            addImage(s);
        }
    }

    /**
     * 指定位置添加一详情张图片
     */
    public void addImage(String path) {
        // The focused text is cut at the cursor. The four branches below decide where the new
        // empty or split-off box goes so that the image ends up between two text boxes.
        String etFoucsText = lastFocusEditText.getText() == null ? null : lastFocusEditText.getText().toString();
        int foucsEditTextIndex = lastFocusEditText.getSelectionStart();
        String editStr1 = etFoucsText.substring(0, foucsEditTextIndex);
        String editStr2 = etFoucsText.substring(foucsEditTextIndex);
        int index = richEditTextContent.indexOfChild(lastFocusEditText);
        // An empty box gives [old box, image, new box]. A cursor at the start gives [new empty
        // box, image, old box]. A cursor at the end gives [old box, image, new box]. A cursor in
        // the middle keeps the first part in place and moves the rest after the image. For
        // example, "abcd" with the cursor at 2 gives "ab", image, "cd".
        if (TextUtils.isEmpty(etFoucsText)) {
            addEditTextAtIndex(index + 1, null, null);
            addImageViewAtIndex(index + 1, path);
        } else if (TextUtils.isEmpty(editStr1)) {
            // The new empty box goes before the old one, so it takes the old box's index and the
            // image is inserted just after it. Focus therefore ends up in the box above the image.
            addEditTextAtIndex(index, null, null);
            addImageViewAtIndex(index + 1, path);
        } else if (TextUtils.isEmpty(editStr2)) {
            addEditTextAtIndex(index + 1, null, null);
            addImageViewAtIndex(index + 1, path);
        } else {
            // Trimming the old box first keeps the watcher's total length from counting editStr2
            // twice once the new box with editStr2 is attached.
            lastFocusEditText.setText(editStr1);
            addEditTextAtIndex(index + 1, null, editStr2);
            addImageViewAtIndex(index + 1, path);
        }
    }


    /**
     * The new box becomes lastFocusEditText and requests focus before it is attached. When text is
     * supplied, the cursor is placed at its end, so in the split case typing continues after the
     * moved text.
     */
    private void addEditTextAtIndex(final int index, String hint, CharSequence editStr) {
        final EditText foucsEditText = createEditText(hint, editStr);
        lastFocusEditText = foucsEditText;
        lastFocusEditText.requestFocus();
        if (editStr != null) {
            lastFocusEditText.setSelection(editStr.length(), editStr.length());
        }
        richEditTextContent.addView(foucsEditText, index);
    }

    /**
     * 指定位置添加一张图片
     */
    private void addImageViewAtIndex(final int index, String path) {
        FrameLayout imageLayout = createImageView(path);
        // An empty path yields no block, so nothing is inserted. The box that addImage already
        // added stays in the column.
        if (imageLayout == null) {
            return;
        }
        richEditTextContent.addView(imageLayout, index);
        ((EditText) richEditTextContent.getChildAt(0)).setHint(null);
    }

    // 生成文本输入框
    public EditText createEditText(String hint, CharSequence editStr) {
        // Every box is inflated from the same item layout and gets the shared key and focus
        // listeners, plus its own watcher that enforces the limit across the whole column.
        final EditText editText = (EditText) inflater.inflate(R.layout.rich_edittext_edittext_item, null);
        editText.setTag(viewTag++);
        editText.getPaint().setTextSize(textSize);
        editText.setTextColor(textColor);
        editText.setHintTextColor(hintColor);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        if (editStr != null) {
            editText.setText(editStr);
        }
        editText.setOnKeyListener(onKeyListener);
        editText.setOnFocusChangeListener(onFocusChangeListener);
        editText.addTextChangedListener(new TextWatcher() {
            // Snapshot of this box's text taken just before each change, so an edit that pushes
            // the total over the limit can be undone.
            private String before = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!TextUtils.isEmpty(s)) {
                    before = s.toString();
                } else {
                    before = "";
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit covers the sum over all boxes, not this box alone. If the total passes
                // it, the box is reset to its snapshot. That setText re-enters this watcher, which
                // then refreshes the counter, for example "120/500".
                if (maxTextLenght > 0) {
                    int len = getTxtLenght();
                    if (len > maxTextLenght) {
                        editText.setText(before);
                    } else {
                        mInputContentNum.setText(len + "/" + maxTextLenght);
                    }
                }
            }
        });
        return editText;
    }

    // 生成图片View
    public FrameLayout createImageView(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The tag is captured by the click handler, so the image's position is looked up again at
        // click time and stays correct after blocks above it are added or removed.
        final int itemTag = viewTag++;
        final FrameLayout imageLayout = (FrameLayout) inflater.inflate(R.layout.rich_edittext_image_item, null);
        imageLayout.setTag(itemTag);
        View mRootView = imageLayout.findViewById(R.id.mRootView);
        FrameLayout.LayoutParams rootVIewLp = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        rootVIewLp.bottomMargin = imageBottom;
        rootVIewLp.topMargin = imageTop;
        mRootView.setLayoutParams(rootVIewLp);
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.mImageView);
        FrameLayout.LayoutParams imageViewLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(imageViewLp);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the photo viewer on the full list of images in display order, starting at
                // the clicked image, with saving turned off.
                AllImageBean allImage = getAllImage(itemTag);
                Intent intent = new Intent(getContext(), PhotoWallActivity.class);
                intent.putExtra("selectIndex", allImage.position);
                intent.putExtra("canSave", false);
                intent.putStringArrayListExtra("listData", allImage.allImagePath);
                getContext().startActivity(intent);
            }
        });
        final View mDeleteButton = imageLayout.findViewById(R.id.mDeleteButton);
        // The delete button's tag is the only place the image path is kept. getAllImage and
        // getRichEditTextContentList read it back from here.
        mDeleteButton.setTag(path);
        mDeleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The neighbours at index - 1 and index + 1 are cast to EditText, which depends on
                // the image having been inserted between two text boxes. The image is removed
                // before the merge, and the merge then removes the second box.
                int index = richEditTextContent.indexOfChild(imageLayout);
                EditText editText1 = (EditText) richEditTextContent.getChildAt(index - 1);
                EditText editText2 = (EditText) richEditTextContent.getChildAt(index + 1);
                richEditTextContent.removeView(imageLayout);
                margeEditText(editText1, editText2);
                if (richEditTextContent.getChildCount() == 1) {
                    EditText editText = ((EditText) richEditTextContent.getChildAt(0));
                    editText.setHint(hint);
                }
            }
        });
        if (path.toLowerCase().startsWith("http://") || path.toLowerCase().startsWith("https://")) {
            GlideImageLoaderUtils.loadImage(getContext(), imageView, path);
        } else {
            loadImageByLocalPath(imageView, path);
        }
        return imageLayout;
    }

    private void loadImageByLocalPath(final ImageView imageView, final String path) {
        // The path is stored on the ImageView so that a finished load can confirm the view still
        // belongs to this path before it sets the bitmap.
        imageView.setTag(path);
        RequestOptions mRequestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.side_bar_default_bg)
                .error(R.drawable.side_bar_default_bg)
                .centerCrop();
        Glide.with(getContext()).asBitmap().load(new File(path)).apply(mRequestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                imageView.setImageDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // 只处理仍然对应当前路径的ImageView
                if (imageView.getTag() != null && path.equals(imageView.getTag().toString())) {
                    int picwidth = resource.getWidth();
                    int picheight = resource.getHeight();
                    // A bitmap with a width or height of zero or less is reported and left
                    // undrawn. The checks also guard the divisions below.
                    if (picwidth <= 0) {
                        MobclickAgent.reportError(getContext(), "OriginalDetailAdapter   bitmap的宽是:" + picwidth);
                        return;
                    }
                    if (picheight <= 0) {
                        MobclickAgent.reportError(getContext(), "OriginalDetailAdapter   bitmap的高是:" + picheight);
                        return;
                    }
                    // times is the ratio of the long side to the short side. For example, 300x900
                    // gives 3.0, which is above 2.0, so the bitmap is shown unscaled.
                    float times = 1.0F;
                    if (picwidth > picheight) {
                        times = (float) picwidth / picheight;
                    } else {
                        times = (float) picheight / picwidth;
                    }
                    if (picwidth == imageWidth || times > 2.0F) {
                        imageView.setImageBitmap(resource);
                    } else {
                        // Otherwise the bitmap is scaled evenly to imageWidth. For example, a
                        // 500x400 bitmap with imageWidth 1000 scales by 2.0 to 1000x800. If the
                        // copy runs out of memory, the error is reported and the view keeps the
                        // drawable it already shows.
                        float pictimes = imageWidth * 1.0f / picwidth;
                        Matrix matrix = new Matrix();
                        matrix.postScale(pictimes, pictimes);
                        try {
                            imageView.setImageBitmap(Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true));
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(getContext(), e);
                        }
                    }
                }
            }
        });
    }

    /**
     * 当向now输入删除键时;
     *
     * @param editText1
     */
    private void onBackspacePress(EditText editText1) {
        // Acts only when the cursor is at position 0; deletion inside the text is left to the
        // default key handling.
        int iIndex = editText1.getSelectionStart();
        if (iIndex == 0) {
            int currentIndex = richEditTextContent.indexOfChild(editText1);
            View lastView = richEditTextContent.getChildAt(currentIndex - 1); // 上一个View
            if (lastView == null) {
                return;
            } else if (lastView instanceof FrameLayout) { //如果上个View是FrameLayout
                richEditTextContent.removeView(lastView); // 删除上一个ImageView
                lastView = richEditTextContent.getChildAt(richEditTextContent.indexOfChild(editText1) - 1); // 再上一个View
                if (lastView instanceof EditText) {
                    margeEditText((EditText) lastView, editText1); // 合并文字
                }
            } else if (lastView instanceof EditText) { // 如果两个edittext
                margeEditText((EditText) lastView, editText1); // 合并文字
            }
            // Once the column is down to one box, its hint is restored, because
            // addImageViewAtIndex cleared it.
            if (richEditTextContent.getChildCount() == 1) {
                EditText editText = ((EditText) richEditTextContent.getChildAt(0));
                editText.setHint(hint);
            }
        }
    }

    /**
     * 当删除图片时需要合并两个edittext
     *
     * @param editText1
     * @param editText2
     */
    private void margeEditText(EditText editText1, EditText editText2) {
        // Two non-empty parts are joined with a newline, and the cursor goes to the end of the first
        // part. For example, "ab" and "cd" become "ab\ncd" with the cursor at 2. At the length
        // limit the newline is left out, so that the watcher keeps the joined text.
        String editStr1 = editText1.getText() == null ? null : editText1.getText().toString();
        // getTxtLenght is called before editText2 is removed, so the length check includes both
        // parts. Removing editText2 before setText means the watcher fired by setText counts the
        // merged text only once.
        String editStr2 = editText2.getText() == null ? null : editText2.getText().toString();
        StringBuffer sb = new StringBuffer();
        int iIndex = 0;
        if (!TextUtils.isEmpty(editStr1)) {
            sb.append(editStr1);
            iIndex = editStr1.length();
        }

        if (!TextUtils.isEmpty(editStr2)) {
            if (sb.length() > 0 && (maxTextLenght <= 0 || getTxtLenght() < maxTextLenght)) {
                sb.append("\n");
            }
            sb.append(editStr2);
        }
        richEditTextContent.removeView(editText2);
        final String mergeText = sb.toString();
        // When both parts are empty, editText1 is left as it is, and the cursor goes to 0.
        if (!TextUtils.isEmpty(mergeText)) {
            editText1.setText(mergeText);
        }
        editText1.setSelection(iIndex, iIndex);
        editText1.requestFocus();
        // editText2 may have been the focused box and is now detached, so focus and
        // lastFocusEditText move to editText1.
        lastFocusEditText = editText1;
    }

    /**
     * 点击图片时获取编辑的图片列表（主要传递给浏览页面单个浏览）
     *
     * @param itemTag imageLayout 点击的图片---父级元素
     */
    private AllImageBean getAllImage(int itemTag) {
        // Counts only image blocks, in display order. For example, with [text, image tag 3, text,
        // image tag 5, text] and itemTag 5, the position is 1 and the list has two paths. An
        // unmatched tag leaves the position at 0.
        int count = richEditTextContent.getChildCount();
        AllImageBean bean = new AllImageBean();
        int indexPosition = 0;
        int presposition = 0;
        ArrayList<String> allPaths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View view = richEditTextContent.getChildAt(i);
            if (view instanceof FrameLayout) {
                if (((Integer) view.getTag()).intValue() == itemTag) {
                    indexPosition = presposition;//当前图片位置
                }
                View mDeleteButton = view.findViewById(R.id.mDeleteButton);
                allPaths.add((String) mDeleteButton.getTag());
                presposition++;
            }
        }
        bean.allImagePath = allPaths;
        bean.position = indexPosition;
        return bean;
    }

    /**
     * Holds the image paths and the selected position that the image click handler passes to the
     * photo viewer.
     */
    private class AllImageBean {
        ArrayList<String> allImagePath;
        int position;

        public AllImageBean() {
            allImagePath = null;
            position = 0;
        }
    }

    /**
     * 获取编辑的内容列表（文字和图片）
     */
    public List<RichEditTextContentItemBean> getRichEditTextContentList() {
        // 只有一个空的输入框时视为没有内容
        int childCount = richEditTextContent.getChildCount();
        // Index values count every child, text and image alike. For example, ["hi", image, ""]
        // gives (0, text "hi"), (1, image path), (2, text ""). Blank boxes are kept as empty text
        // items.
        if (childCount == 1) {
            View view1 = richEditTextContent.getChildAt(0);
            if (view1 instanceof EditText) {
                EditText et1 = (EditText) view1;
                if (TextUtils.isEmpty(et1.getText())) {
                    return null;
                }
            }
        }
        List<RichEditTextContentItemBean> list = new ArrayList<RichEditTextContentItemBean>();
        for (int i = 0; i < childCount; i++) {
            View itemView = richEditTextContent.getChildAt(i);
            RichEditTextContentItemBean item = new RichEditTextContentItemBean();
            item.setIndex(i);
            if (itemView instanceof EditText) {
                EditText mEditText = (EditText) itemView;
                item.setType(1);
                item.setTxt(TextUtils.isEmpty(mEditText.getText()) ? "" : mEditText.getText().toString());
            } else if (itemView instanceof FrameLayout) { // imageView
                item.setType(2);
                View mDeleteButton = itemView.findViewById(R.id.mDeleteButton);
                item.setLocalImage((String) mDeleteButton.getTag());
            }
            list.add(item);
        }
        return list.isEmpty() ? null : list;
    }

    // 获取图片的数量
    public int getImageNumber() {
        // Counts FrameLayout children, so every image block counts once, whether it was loaded
        // locally or remotely.
        int imageCount = 0;
        int childCount = richEditTextContent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view1 = richEditTextContent.getChildAt(i);
            if (view1 instanceof FrameLayout) {
                imageCount++;
            }
        }
        return imageCount;
    }

    public void lastFocusEditTextRequest() {
        if (lastFocusEditText != null) {
            // Focusability is switched back on before focus is requested, so the request can
            // succeed even after the box was made unfocusable.
            lastFocusEditText.setFocusable(true);
            lastFocusEditText.setFocusableInTouchMode(true);
            lastFocusEditText.requestFocus();
        }
    }

    // 获取有没有图片
    public boolean hasImage() {
        int childCount = richEditTextContent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view1 = richEditTextContent.getChildAt(i);
            if (view1 instanceof FrameLayout) {
                return true;
            }
        }
        return false;
    }

    //has txt
    public boolean hasTxt() {
        int childCount = richEditTextContent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view1 = richEditTextContent.getChildAt(i);
            if (view1 instanceof EditText) {
                EditText editText = (EditText) view1;
                if (!TextUtils.isEmpty(editText.getText())) {
                    // Text made only of whitespace counts as no text here, in getTxtLenght and in
                    // hasTxtOrImg.
                    if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //输入内容的长度;
    public int getTxtLenght() {
        // Sums CoreUtil.getStringLenght over boxes whose trimmed text is not empty. The untrimmed
        // text is measured, so surrounding spaces count once a box has visible text.
        int countLeng = 0;
        int childCount = richEditTextContent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view1 = richEditTextContent.getChildAt(i);
            if (view1 instanceof EditText) {
                EditText editText = (EditText) view1;
                if (!TextUtils.isEmpty(editText.getText())) {
                    if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                        countLeng += CoreUtil.getStringLenght(editText.getText().toString());
                    }
                }
            }
        }
        return countLeng;
    }

    //has text or img
    public boolean hasTxtOrImg() {
        int childCount = richEditTextContent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view1 = richEditTextContent.getChildAt(i);
            // Returns true at the first image, or at the first box with text that is not just
            // whitespace, whichever comes first in the column.
            if (view1 instanceof FrameLayout) { // imageView
                return true;
            } else if (view1 instanceof EditText) {
                EditText editText = (EditText) view1;
                if (!TextUtils.isEmpty(editText.getText())) {
                    if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setMaxTextLenght(int maxTextLenght) {
        // Values of zero or below turn the limit off. The counter text is only written while the
        // limit is positive.
        this.maxTextLenght = maxTextLenght;
    }

    /**
     * onKey回调
     * EditText键盘监听
     */
    private OnKeyListener onKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of the delete key is handled. Returning false lets the EditText
            // apply its own deletion as well.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                EditText mEditText = (EditText) v;
                onBackspacePress(mEditText);
            }
            return false;
        }
    };

    /**
     * EditText焦点变化监听
     */
    private OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus updates the target; losing it keeps the box as the insertion
            // point for addImage.
            if (hasFocus) {
                lastFocusEditText = (EditText) v;
            }
        }
    };

    /**
     * 创建选中的普通TextView
     *
     * @param searchCommunityLabelBean
     * @return
     */
    private View createFlowLayoutView(SearchCommunityLabelBean searchCommunityLabelBean) {
        // Each chip gets a 10dp left margin and a 6dp bottom margin and shows the topic name after
        // "@  ". Tapping it fires the same callback as the topic opener.
        TextView mTextView = (TextView) inflater.inflate(R.layout.list_item_flow_send_tag_dynamic, null);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.leftMargin = lableRightMargin;
        params.bottomMargin = lableTopMargin;
        mTextView.setLayoutParams(params);
        mTextView.setText("@  " + searchCommunityLabelBean.getName());
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickRichEditTextButtonListener != null) {
                    onClickRichEditTextButtonListener.onClickNoCallLayout();
                }
            }
        });
        return mTextView;
    }

    /**
     * 接收到回调后；
     *
     * @param data
     */
    public void onSelectTag(List<SearchCommunityLabelBean> data) {
        // The first batch is added as given, without checks within the batch, and it hides the
        // opener even when the batch is empty. Later batches skip any topic whose getId() equals,
        // by ==, that of one already held.
        if (addTags.isEmpty()) {
            addTags.addAll(data);
            noCallLayout.setVisibility(View.GONE);
            for (SearchCommunityLabelBean searchCommunityLabelBean : data) {
                View addtextView = createFlowLayoutView(searchCommunityLabelBean);
                mFlowLayout.addView(addtextView);
            }
        } else {
            //检测话题是否已经选择添加了
            for (SearchCommunityLabelBean searchCommunityLabelBean : data) {
                boolean canAdd = true;
                for (SearchCommunityLabelBean searchCommunityLabelBean1 : addTags) {
                    if (searchCommunityLabelBean1.getId() == searchCommunityLabelBean.getId()) {
                        canAdd = false;
                        break;
                    }
                }
                if (canAdd) {
                    addTags.add(searchCommunityLabelBean);
                    View addtextView = createFlowLayoutView(searchCommunityLabelBean);
                    mFlowLayout.addView(addtextView);
                }
            }
        }
    }

    public OnClickRichEditTextButtonListener getOnClickRichEditTextButtonListener() {
        return onClickRichEditTextButtonListener;
    }

    public void setOnClickRichEditTextButtonListener(OnClickRichEditTextButtonListener onClickRichEditTextButtonListener) {
        this.onClickRichEditTextButtonListener = onClickRichEditTextButtonListener;
    }

    /**
     * onClickNoCallLayout fires from the topic opener and from any chip. onClickSend receives the
     * content beans and the comma-joined topic ids.
     */
    public interface OnClickRichEditTextButtonListener {
        void onClickNoCallLayout();

        void onClickSend(List<RichEditTextContentItemBean> data, String tagids);

    }
}
