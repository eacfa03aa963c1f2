/*
 * Shows the web-music menu: a grid of services, a search box with voice input and an image banner.
 * Choices are not opened here. They are written to the public static fields and announced with the
 * WEB_MUSICPLAY_TARGET broadcast, and WebTargetFragment reads those fields when it becomes visible
 * to pick the page and title. If the music service is playing, a WEBVIEW_STOP_MUSIC broadcast
 * follows. Every view under the webfragment layout except EditTexts gets a WebTouchListener.
 */
package com.galratix.bluetoothble.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ble.adapter.SceneListAdapter;
import app.voice.RecognitionListener;
import app.voice.SpeechManager;
import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.view.MenuDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class WebPlayFragment extends Fragment implements View.OnClickListener, OnBannerListener {
    /**
     * Index of the chosen grid service; WebTargetFragment sets it back to -1 whenever it closes
     * the page.
     */
    public static int selectedIndex = -1;
    /**
     * When true, WebTargetFragment opens the banner or search page instead of the service chosen
     * by selectedIndex.
     */
    public static boolean webOpened = false;
    /**
     * With webOpened set, true makes WebTargetFragment open bannerUrl and false makes it search
     * for searchKeyword.
     */
    public static boolean bannerMode = false;
    static String tagName = "TAG";
    public static String bannerUrl = "";
    public static String searchKeyword = "";
    private View rootView;
    private GridView gridView;
    EditText searchInput;
    TextView searchButton;
    private ImageView voiceButton;
    private Toast toast;
    private Toast recognizedToast;
    private Banner banner;
    private RecognitionListener voiceCallback;
    private HashMap<String, String> extras;
    MenuDialog menuDialog;

    /**
     * Pairs each name in web_play_item_name with the drawable id at the same index of
     * web_play_item_img, using 0 when no id is there. The name array sets the item count. The
     * TypedArray is recycled once read.
     */
    private ArrayList<HashMap<String, Object>> createPlayItems() {
        ArrayList<HashMap<String, Object>> items = new ArrayList();
        String[] names = getResources().getStringArray(R.array.web_play_item_name);
        TypedArray ta = getResources().obtainTypedArray(R.array.web_play_item_img);
        for (int i = 0; i < names.length; i++) {
            HashMap<String, Object> item = new HashMap();
            item.put("name", names[i]);
            item.put("img", Integer.valueOf(ta.getResourceId(i, 0)));
            items.add(item);
        }
        ta.recycle();
        return items;
    }

    private ArrayList<Integer> createBannerImages() {
        ArrayList<Integer> images = new ArrayList();
        TypedArray ta = getResources().obtainTypedArray(R.array.web_banner_item);
        for (int i = 0; i < ta.length(); i++) {
            images.add(Integer.valueOf(ta.getResourceId(i, 0)));
        }
        ta.recycle();
        return images;
    }

    /**
     * Needs rootView to be inflated, so it runs from onCreateView after inflation.
     */
    private void initViews() {
        gridView = rootView.findViewById(R.id.web_play_list);
        gridView.setAdapter(new SceneListAdapter(getActivity(), createPlayItems()));
        gridView.setOnItemClickListener(new WebPlayItemClickListener(this));

        searchInput = rootView.findViewById(R.id.searchinput);
        searchButton = rootView.findViewById(R.id.searchbtn);
        searchButton.setOnClickListener(this);

        voiceButton = rootView.findViewById(R.id.web_voice);
        voiceButton.setOnClickListener(this);

        banner = rootView.findViewById(R.id.web_banner);
        banner.setImages(createBannerImages()).setImageLoader(new BannerImageLoader(this)).start();
        banner.setOnBannerListener(this);

        // The dialog lives as long as the view; onDestroyView dismisses it.
        menuDialog = new MenuDialog(getActivity(), new DismissChainListener(this));
    }

    public WebPlayFragment() {
        this.extras = new LinkedHashMap();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        menuDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Banner positions 0 to 2 each set a fixed playlist URL; any other position leaves the
     * previous bannerUrl in place.
     */
    @Override
    public void OnBannerClick(int i) {
        bannerMode = true;
        webOpened = true;
        switch (i) {
            case 0:
                bannerUrl = "http://m.kuwo.cn/newh5/playlist/2017/content?pid=421131801&bdfrom=";
                break;
            case 1:
                bannerUrl = "http://m.kuwo.cn/newh5/playlist/2017/content?pid=326074314&bdfrom=";
                break;
            case 2:
                bannerUrl = "http://m.kuwo.cn/newh5/playlist/2017/content?pid=431371975&bdfrom=";
                break;
        }
        // This is the last grid index; for example, 7 names give 6. WebTargetFragment does not use
        // it while webOpened is true.
        selectedIndex = this.getResources().getStringArray(R.array.web_play_item_name).length - 1;
        getActivity().sendBroadcast(new Intent("WEB_MUSICPLAY_TARGET"));
        if (baseAppContent.getInstance().musicService.isPlaying()) {
            getActivity().sendBroadcast(new Intent("WEBVIEW_STOP_MUSIC"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.web_play_fragment, null);
        // One toast is created here and reused, so each showToast replaces its text instead of
        // queuing new toasts.
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        voiceCallback = new VoiceResultCallback(this);

        initViews();
        recognizedToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);

        attachTouchListeners(rootView.findViewById(R.id.webfragment));
        return rootView;
    }

    /**
     * Walks the view tree depth-first. Each view except an EditText gets a new WebTouchListener,
     * so text fields keep their own touch handling.
     */
    public void attachTouchListeners(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new WebTouchListener(this));
        }
        if (view instanceof ViewGroup) {
            int i = 0;
            while (true) {
                ViewGroup vg = (ViewGroup) view;
                if (i < vg.getChildCount()) {
                    attachTouchListeners(vg.getChildAt(i));
                    i++;
                } else {
                    return;
                }
            }
        }
    }

    // lets the fragment's helper classes show a toast through the private method
    static void showToast(WebPlayFragment fragment, String message) {
        fragment.showToast(message);
    }

    private void showToast(String message) {
        toast.setText(message);
        toast.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchbtn:
                // Search stores the typed keyword, marks web mode and announces it; bannerMode
                // false makes WebTargetFragment build a search URL from the keyword.
                webOpened = true;
                selectedIndex = getResources().getStringArray(R.array.web_play_item_name).length - 1;
                searchKeyword = searchInput.getText().toString();
                getActivity().sendBroadcast(new Intent("WEB_MUSICPLAY_TARGET"));
                if (baseAppContent.getInstance().musicService.isPlaying()) {
                    getActivity().sendBroadcast(new Intent("WEBVIEW_STOP_MUSIC"));
                }
                bannerMode = false;
                return;
            case R.id.web_voice:
                // Clears the box, then listens with the voiceCallback created in onCreateView.
                searchInput.setText(null);
                SpeechManager.getInstance().startRecognition(voiceCallback);
                return;
            default:
                return;
        }
    }
}
