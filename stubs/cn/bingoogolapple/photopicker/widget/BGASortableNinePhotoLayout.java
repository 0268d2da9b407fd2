// Stand-in for BGAPhotoPicker's BGASortableNinePhotoLayout (cn.bingoogolapple.photopicker, not served): only what this app calls.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A grid of photo thumbnails, three to a row, followed by a "+" tile while fewer than the maximum
 * are shown and the layout is editable. Each thumbnail has a "×" to delete it. Clicks on a
 * thumbnail, its "×" and the "+" go to the Delegate, which changes the data (setData, addLastItem,
 * removeItem). The real layout extends RecyclerView and lets the user drag photos to reorder.
 */
public class BGASortableNinePhotoLayout extends LinearLayout {

    private static final int COLUMNS = 3;

    private final ArrayList<String> data = new ArrayList<>();
    private Delegate delegate;
    private int maxItemCount = 9;
    private boolean editable = true;
    private final int cellSize;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        cellSize = Math.round(80 * context.getResources().getDisplayMetrics().density);
        rebuild();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
        rebuild();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public int getItemCount() {
        return data.size();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        rebuild();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setData(ArrayList<String> photos) {
        ArrayList<String> copy = photos != null ? new ArrayList<>(photos) : new ArrayList<>();
        data.clear();
        data.addAll(copy);
        rebuild();
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void addLastItem(String photo) {
        if (photo != null) {
            data.add(photo);
            rebuild();
        }
    }

    public void removeItem(int position) {
        data.remove(position);
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        LinearLayout row = null;
        int cells = data.size() + (editable && data.size() < maxItemCount ? 1 : 0);
        for (int i = 0; i < cells; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            View cell = i < data.size() ? photoCell(i) : plusCell(i);
            LayoutParams lp = new LayoutParams(cellSize, cellSize);
            lp.setMargins(4, 4, 4, 4);
            row.addView(cell, lp);
        }
    }

    private View photoCell(int position) {
        String path = data.get(position);
        FrameLayout cell = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / sample > cellSize * 2 || bounds.outHeight / sample > cellSize * 2) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        image.setImageBitmap(BitmapFactory.decodeFile(path, options));
        image.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onClickNinePhotoItem(this, v, position, path, data);
            }
        });
        cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (editable) {
            TextView delete = new TextView(getContext());
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(0x80000000);
            delete.setGravity(Gravity.CENTER);
            delete.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onClickDeleteNinePhotoItem(this, v, position, path, data);
                }
            });
            cell.addView(delete, new FrameLayout.LayoutParams(cellSize / 4, cellSize / 4, Gravity.TOP | Gravity.END));
        }
        return cell;
    }

    private View plusCell(int position) {
        TextView plus = new TextView(getContext());
        plus.setText("+");
        plus.setTextSize(32);
        plus.setGravity(Gravity.CENTER);
        plus.setBackgroundColor(0xffeeeeee);
        plus.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onClickAddNinePhotoItem(this, v, position, data);
            }
        });
        return plus;
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition,
                int toPosition, ArrayList<String> models);
    }
}
