/*
 * Shows a three-column grid of scene effects built from string and icon resource arrays and sends
 * a chosen scene's index to the device as a one-byte "BLMD" payload. selectedScene copies the
 * device manager's selected index, with -1 meaning none, and is refreshed whenever the fragment
 * resumes or its tab becomes visible. While the device is reading, the refresh is handed to the
 * handler after a short delay instead. The disconnect receiver is registered in onResume and
 * unregistered in onPause, so the two calls must stay paired.
 */
package com.galratix.bluetoothble.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ble.adapter.DividerDecoration;
import app.ble.adapter.RecyclerAdapterBase;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of scene effects.
 */
public class SceneFragment extends Fragment {

  private int[] sceneOffIcons = null;
  private int[] sceneOnIcons = null;
  private String[] sceneNames = null;
  private View rootView;
  private RecyclerView gridView;
  private boolean started = false;
  /**
   * Built in setupSceneGrid and refreshed with notifyDataSetChanged whenever selectedScene
   * changes.
   */
  RecyclerAdapterBase<Map<String, Object>> adapter;

  /**
   * Copies the device manager's selected index, with -1 meaning no scene selected.
   */
  int selectedScene = -1;

  /**
   * Receives message 0 after a 20 or 50 ms delay from onResume and setUserVisibleHint.
   */
  private Handler handler = new StatusHandler(this);

  /**
   * Load grid labels and icons, then set up the grid's adapter and layout.
   */
  private void setupSceneGrid() {
    // Each map holds "text", "off" and "on" for one scene, matched by position in the name and
    // icon arrays. A missing icon entry gives resource id 0.
    List<Map<String, Object>> imageItem = new ArrayList<Map<String, Object>>();
    //Image Title
    sceneNames = getActivity().getResources().getStringArray(
            R.array.scenegrid);

    //Image Id's
    TypedArray refSceneOff = getActivity().getResources().obtainTypedArray(R.array.scenebtn_off);
    TypedArray refSceneOn = getActivity().getResources().obtainTypedArray(R.array.scenebtn_on);
    //translate the string and icon arrays into a map list for the grid adapter
    for (int i = 0; i < sceneNames.length; i++) {
      Map<String, Object> map = new HashMap<String, Object>();
      map.put("text", sceneNames[i]);
      map.put("off", refSceneOff.getResourceId(i, 0));
      map.put("on", refSceneOn.getResourceId(i, 0));
      imageItem.add(map);
    }
    // Both typed arrays are recycled once the ids have been copied into the maps.
    refSceneOff.recycle();
    refSceneOn.recycle();
    gridView = (RecyclerView) rootView.findViewById(R.id.sceneshowitem);
    adapter = new SceneAdapter(this,getActivity()
            , R.layout.secengriditem
            , imageItem);
    gridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    gridView.setAdapter(adapter);
    DividerDecoration divider = new DividerDecoration(getActivity(),R.drawable.divider_bg);
    gridView.addItemDecoration(divider);

  }

  @Override
  public void onResume() {
    super.onResume();
    // Registered on every resume and undone in onPause.
    getActivity().registerReceiver(disconnectReceiver, new IntentFilter("com.xiankexun.bluetoothplay.BTISCONNECTNOT"));
    // Returns early if the grid has not been built.
    if (null == gridView) {
      return;
    }
    // While the device is reading, the refresh is deferred 20 ms to the handler. Otherwise the
    // selection is copied from the device manager at once.
    if (baseAppContent.getInstance().deviceManager.isReadEnabled()) {
      handler.sendEmptyMessageDelayed(0, 20);
    } else {
      if (baseAppContent.getInstance().deviceManager.getSelectedIndex() != -1) {
        selectedScene = baseAppContent.getInstance().deviceManager.getSelectedIndex();
      } else {
        selectedScene = -1;
        baseAppContent.getInstance().deviceManager.setSelectedIndex(-1);
      }
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    getActivity().unregisterReceiver(disconnectReceiver);
  }

  /**
   * init view
   *
   * @param inflater           inflater
   * @param container          container
   * @param savedInstanceState savedInstanceState
   * @return a View
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.scenefragment_gridview, null);
    setupSceneGrid();
    return rootView;
  }

  /**
   * Connection status broadcast receiver.
   */
  private BroadcastReceiver disconnectReceiver = new DisconnectReceiver(this);


  /**
   * Sends the scene index to the device.
   */
  void sendScene(int idx) {
    // The cast keeps only the low eight bits of idx.
    byte[] cmd = new byte[]{(byte) idx};
    baseAppContent.getInstance().deviceManager.sendNamedPayloadLogged("BLMD", cmd);
  }

  /**
   * @param isVisibleToUser if show this tab
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      if(!baseAppContent.getInstance().deviceManager.isReady()){
        baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.no_bt_connect, 1000, Gravity.CENTER);

      }
      // This hint can arrive before onCreateView, when the grid and adapter are still null.
      if (null == gridView) {
        return;
      }
      if (baseAppContent.getInstance().deviceManager.isReadEnabled()) {
        handler.sendEmptyMessageDelayed(0, 20);
      } else {
        if (baseAppContent.getInstance().deviceManager.getSelectedIndex() != -1) {
          selectedScene = baseAppContent.getInstance().deviceManager.getSelectedIndex();
        } else {
          selectedScene = -1;
          baseAppContent.getInstance().deviceManager.setSelectedIndex(-1);
        }
        adapter.notifyDataSetChanged();
      }
      // After the first branch, the selection is read again and redrawn. A selected scene also
      // posts message 0 after 50 ms.
      selectedScene = baseAppContent.getInstance().deviceManager.getSelectedIndex();
      adapter.notifyDataSetChanged();
      if (baseAppContent.getInstance().deviceManager.getSelectedIndex() != -1) {
        handler.sendEmptyMessageDelayed(0, 50);
      } else {
        selectedScene = baseAppContent.getInstance().deviceManager.getSelectedIndex();
        adapter.notifyDataSetChanged();
      }

    }
  }
}
