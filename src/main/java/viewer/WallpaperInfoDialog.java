/*
 * Full-screen info dialog for one wallpaper, read from the "post" argument. It shows the source
 * text, author, licence and download count, and opens a source link from either the source row or
 * the author row. A touch that reaches the root view closes it. Links come from the image
 * description cut at the first "##", or from the image source when the description is blank, and
 * openUrl tries a browser package before any other handler.
 */
package viewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.wallpaper.WallpaperUtils;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.hdwallpaper.live.walls.background.R;

import java.util.Objects;

public class WallpaperInfoDialog extends DialogFragment {
    public PkgHDWall wall;
    /**
     * Holds the part of the description before the first "##"; it stays null when the description
     * is empty, and the source row is then hidden.
     */
    public String sourceText = null;

    /**
     * Ignores empty urls and any url without "http". The first launch sets a browser package only
     * if that package is installed; if the launch throws, a second try with no package lets any
     * handler open the url, and a toast follows only if that also fails.
     */
    public static void openUrl(WallpaperInfoDialog fragment, String url) {
        Objects.requireNonNull(fragment);
        if (!TextUtils.isEmpty(url) && url.contains("http")) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                if (WallpaperUtils.isPackageInstalled("com.android.chrome", fragment.getActivity())) {
                    intent.setPackage("com.android.chrome");
                }
                intent.setData(Uri.parse(url));
                fragment.startActivity(intent);
            } catch (Exception e) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    fragment.startActivity(intent);
                } catch (Exception e1) {
                    WallpaperUtils.showShortToast(fragment.getActivity(), "Error in opening.");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String str;
        View view = inflater.inflate(R.layout.frag_display_item_info, container, false);
        // Precondition: the arguments hold a serializable PkgHDWall under "post".
        wall = (PkgHDWall) getArguments().getSerializable("post");
        getDialog().getWindow().setDimAmount(0.5f);
        // Returning true consumes the touch, so any touch not taken by a clickable child closes
        // the dialog.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        // Consume clicks inside the dialog so they don't dismiss it
        view.findViewById(R.id.llDialog).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        str = wall.getImg_desc();
        if (!TextUtils.isEmpty(str)) {
            try {
                // Example: "abc##def" gives "abc"; "##def" gives an empty first part, so the
                // source row is hidden.
                sourceText = str.split("##")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(sourceText)) {
            TextView tvSource = (TextView) view.findViewById(R.id.tvSource);
            tvSource.setText(sourceText);
            // Only source text that contains "http" gets a click listener; plain text is shown
            // without one.
            if (sourceText.contains("http")) {
                tvSource.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The click works the url out again rather than using sourceText, falling
                        // back to the image source when the description is blank.
                        String url = wall.getImg_desc();
                        if (WallpaperUtils.isBlank(url)) {
                            url = wall.getImgSource();
                        }

                        if(url.contains("##")){
                            try {
                                String []data = url.split("##");
                                url = data[0];
                            } catch (Exception e) {

                            }
                        }
                        if (url.contains("http")) {
                            openUrl(WallpaperInfoDialog.this, url);
                        } else {
                            openUrl(WallpaperInfoDialog.this, "http://" + url);
                        }
                    }
                });
            }
        } else {
            view.findViewById(R.id.llSource).setVisibility(View.GONE);
        }

        TextView tvAuthorName = (TextView) view.findViewById(R.id.tvAutherName);
        tvAuthorName.setText(wall.getImgAuther());

        // The author row opens the same url as the source row and stays clickable even when the
        // source row is hidden.
        tvAuthorName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = wall.getImg_desc();
                if (WallpaperUtils.isBlank(url)) {
                    url = wall.getImgSource();
                }

                if(url.contains("##")){
                    try {
                        String []data = url.split("##");
                        url = data[0];
                    } catch (Exception e) {

                    }
                }

                if (url.contains("http")) {
                    openUrl(WallpaperInfoDialog.this, url);
                } else {
                    openUrl(WallpaperInfoDialog.this, "http://" + url);
                }
            }
        });
        TextView tvLicence = (TextView) view.findViewById(R.id.tvLicence);
        tvLicence.setText(wall.getImgLicence());

        str = wall.getImgTotalDwnld();
        String str2 = wall.getImgTotalView();

        // Both counts must parse as ints. The download row shows only above 100, so a count of 101
        // shows it and 100 hides it.
        if (Integer.parseInt(str) > 100) {
            view.findViewById(R.id.llDownloadCount).setVisibility(View.VISIBLE);
            TextView tvDownload = (TextView) view.findViewById(R.id.txt_download_count);
            tvDownload.setText("" + wall.getImgTotalDwnld());
        } else {
            view.findViewById(R.id.llDownloadCount).setVisibility(View.GONE);
        }

        view.findViewById(R.id.llViewCount).setVisibility(View.GONE);
        if (Integer.parseInt(str2) > 100) {
            TextView tvView = (TextView) view.findViewById(R.id.txt_visible);
            tvView.setText("" + wall.getImgTotalView());
        }
        return view;
    }
}
