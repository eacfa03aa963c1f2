/*
 * Lets the user set the lamp's colour or its warm/cool white mix and sends each change to the
 * device as a five-byte packet [red, green, blue, yellow, white]. Two switches pick the mode: the
 * colour switch sends bytes 0-2 and the colour-temperature switch sends bytes 3-4. In both modes
 * the brightness slider scales the values. The channel values live in fields; onPause saves them
 * and the slider and switch states to preferences, and onStart reads them back. Voice events
 * arrive through EventBus and are turned into an index and then into the matching preset, mode or
 * brightness action. onCreateView registers with EventBus and binds the views, so it must run
 * before onStart reads the widgets; onDestroyView unregisters.
 */
package com.galratix.bluetoothble.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ble.core.TaggedValue;
import app.ble.util.ToastHelper;
import app.voice.MessageMode;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.view.ClickImageView;
import com.galratix.bluetoothble.view.ColorPickerView;
import com.galratix.bluetoothble.view.LoadingDialog;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Color mode fragment: RGB palette, hue wheel, and brightness or color-temperature sliders.
 */
public class ColorLightFragment extends Fragment
  implements View.OnClickListener,
  ColorPickerView.ColorChangedListener {

  private View rootView;
  /**
   * Device power switch.
   */
  private CheckBox deviceSwitch;
  /**
   * Title TextView.
   */
  private TextView titleText;
  /**
   * Color selector (hue wheel).
   */
  ColorPickerView colorPicker;
  /**
   * Preset buttons: yellow, white, neutral, night, red, green, blue.
   */
  private ClickImageView yellowButton, whiteButton, neutralButton,
          nightButton, redButton, greenButton, blueButton;
  /**
   * Color temperature toggle and slider.
   */
  CheckBox colorTemperatureSwitch;
  /**
   * The temperature slider's progress becomes whiteLevel in the voice warm/cool steps, and
   * yellowLevel is 255 minus that. It is saved under "tProgess".
   */
  SeekBar temperatureSeekBar;
  /**
   * Brightness slider and toggle.
   */
  CheckBox colorLightSwitch;
  /**
   * The slider's progress is the brightness scale for both packet kinds, divided by 255. It is
   * saved under "lProgess".
   */
  SeekBar lightSeekBar;
  private ImageView voiceImage;
  private TextView lightTagText;
  /**
   * Global toast notification.
   */
  ToastHelper toaster;
  /**
   * RGB channel values.
   */
  int red, green, blue;
  /**
   * White/yellow color channel values.
   */
  int whiteLevel, yellowLevel;
  /**
   * Created in bindViews and dismissed in onDestroyView.
   */
  LoadingDialog loadingDialog;
  /**
   * When true, the voice brightness commands (indexes 19-22) switch to colour mode before
   * resending. When false, they switch to colour-temperature mode.
   */
  boolean lightFirst = true;
  Handler handler = new ColorHandler(this);

  /**
   * onStart reads these keys back through MainActivity.getIntPref, with defaults 255, 0, 0 (full
   * red).
   */
  private void saveColor(int red, int green, int blue) {
    baseAppContent.getInstance().putPref("red", red);
    baseAppContent.getInstance().putPref("green", green);
    baseAppContent.getInstance().putPref("blue", blue);
  }

  /**
   * "colorSw" holds the colour switch and "lightSw" holds the colour-temperature switch, the same
   * pairing onStart uses to restore them.
   */
  private void saveBrightness(int white, int yellow, int temperatureProgress, int lightProgress) {
    baseAppContent.getInstance().putPref("white", white);
    baseAppContent.getInstance().putPref("yellow", yellow);
    baseAppContent.getInstance().putPref("tProgess", temperatureProgress);
    baseAppContent.getInstance().putPref("lProgess", lightProgress);
    baseAppContent.getInstance().putPref("colorSw", colorLightSwitch.isChecked());
    baseAppContent.getInstance().putPref("lightSw", colorTemperatureSwitch.isChecked());
  }

  /**
   * find View
   *
   * @param view view
   */
  private void bindViews(View view) {
    // Every widget field is set here, so onStart, onPause and the EventBus handler depend on this
    // having run first.
    deviceSwitch = (CheckBox) view.findViewById(R.id.device_sw);
    titleText = (TextView) view.findViewById(R.id.textView1);
    colorPicker = (ColorPickerView) view.findViewById(R.id.colorpick);

    colorTemperatureSwitch = (CheckBox) view
            .findViewById(R.id.colortemperatures_sw);
    lightTagText = (TextView) view.findViewById(R.id.tv_color_light_tag);
    colorLightSwitch = (CheckBox) view.findViewById(R.id.colorlight_sw);

    yellowButton = (ClickImageView) view.findViewById(R.id.yellow_ctrl_btn);
    whiteButton = (ClickImageView) view.findViewById(R.id.white_ctrl_btn);
    neutralButton = (ClickImageView) view.findViewById(R.id.neutral_ctrl_btn);

    nightButton = (ClickImageView) view.findViewById(R.id.night_ctrl_btn);
    redButton = (ClickImageView) view.findViewById(R.id.red_ctrl_btn);

    greenButton = (ClickImageView) view.findViewById(R.id.green_ctrl_btn);
    blueButton = (ClickImageView) view.findViewById(R.id.blue_ctrl_btn);

    temperatureSeekBar = (SeekBar) view
            .findViewById(R.id.colortemperatures_seekbar);
    lightSeekBar = (SeekBar) view.findViewById(R.id.colorlight_seekbar);
    voiceImage = (ImageView) view.findViewById(R.id.voice_iv);

    // The three switches go to onClick, where a user tap either sends the new mode or turns the
    // light off.
    deviceSwitch.setOnClickListener(this);
    colorTemperatureSwitch.setOnClickListener(this);
    colorLightSwitch.setOnClickListener(this);

    // clickListener is a field set by its initializer when the fragment is built, so it is already
    // non-null here even though it is declared below.
    yellowButton.setClickListener(clickListener);
    whiteButton.setClickListener(clickListener);
    neutralButton.setClickListener(clickListener);

    nightButton.setClickListener(clickListener);

    redButton.setClickListener(clickListener);
    greenButton.setClickListener(clickListener);
    blueButton.setClickListener(clickListener);

    colorPicker.setColorChangedListener(this);
    setupSeekBars();
    toaster = new ToastHelper(getActivity());
    voiceImage.setOnClickListener(new ControlClickListener(this));
    loadingDialog = new LoadingDialog(getActivity());
    // Change listeners fire on every setChecked call made elsewhere in this class, while onClick
    // fires only on taps or callOnClick.
    colorLightSwitch.setOnCheckedChangeListener(new CheckedOnListener(this));
    colorTemperatureSwitch.setOnCheckedChangeListener(new CheckedOffListener(this));

    // The voice controls stay visible only when the locale language contains "zh".
    if (!getResources().getConfiguration().locale.getLanguage().contains("zh")){
      view.findViewById(R.id.voice_layout).setVisibility(View.GONE);
    }
  }

  /**
   * Shared by all seven preset buttons. Voice indexes 0-5 reuse these buttons through callOnClick.
   */
  ClickImageView.ClickListener clickListener = new ColorClickListener(this);

  /**
   * Puts five deviceManager flags into fixed values before each colour, white or off packet. It
   * always runs after stopPlayback in those paths.
   */
  private void resetLightModes() {
    baseAppContent.getInstance().deviceManager.setWaitingAck(false);
    baseAppContent.getInstance().deviceManager.setPendingSend(false);
    baseAppContent.getInstance().deviceManager.setRetrying(true);
    baseAppContent.getInstance().deviceManager.setAlerted(false);
    baseAppContent.getInstance().deviceManager.setHandshakeDone(true);
  }

  /**
   * Acts only while reading or a pending send is active. It clears them and sets the selected
   * index to -1, which SceneFragment shows as no scene selected.
   */
  private void stopPlayback() {
    if (baseAppContent.getInstance().deviceManager.isReadEnabled() || baseAppContent.getInstance().deviceManager.isPendingSend()) {
      baseAppContent.getInstance().deviceManager.setReadEnabled(false);
      baseAppContent.getInstance().deviceManager.setRetrying(false);
      baseAppContent.getInstance().deviceManager.setSelectedIndex(-1);
      baseAppContent.getInstance().deviceManager.setHandshakeDone(true);
    }
  }

  /**
   * Resends the current values for whichever switches are checked. If both are checked, RGB goes
   * first and white second.
   */
  final void applyCurrentMode() {
    if (colorLightSwitch.isChecked()) {
      sendRgb();
    }
    if (colorTemperatureSwitch.isChecked()) {
      sendWhite();
    }
  }

  /**
   * Sends a packet of all zeros, which sets every channel to zero, after the same flag reset as
   * the colour sends.
   */
  private void turnOffLight() {
    stopPlayback();
    resetLightModes();
    byte[] packet = new byte[]{0, 0, 0, 0, 0};
    baseAppContent.getInstance().deviceManager.sendBytesLogged(packet);
  }

  /**
   * Example: red 255 at progress 127 gives 255 × 127/255 = 127 in byte 0. Bytes 3 and 4 stay 0, so
   * white is off in colour mode.
   */
  final void sendRgb() {
    byte[] packet = new byte[5];
    int value = lightSeekBar.getProgress();
    // Progress 0-12 is raised to 12, so the lowest scale is 12/255 and full red sends 12 rather
    // than 0. Higher values pass through unchanged.
    if (value <= 12.75f) {
      value = 12;
    }
    float scale = value / 255f;
    packet[0] = (byte) (red * scale);
    packet[1] = (byte) (green * scale);
    packet[2] = (byte) (blue * scale);
    packet[3] = 0;
    packet[4] = 0;
    // The flags are reset before sending, so the packet goes out with the device in the plain
    // colour state rather than a playback state.
    stopPlayback();
    resetLightModes();
    baseAppContent.getInstance().deviceManager.sendBytesLogged(packet);
  }

  /**
   * Same brightness scaling and floor as sendRgb, but only bytes 3 (yellow) and 4 (white) carry
   * values. Example: white 200 at progress 255 gives 200.
   */
  final void sendWhite() {
    byte[] packet = new byte[5];
    int value = lightSeekBar.getProgress();
    if (value <= 12.75f) {
      value = 12;
    }
    float scale = value / 255f;
    packet[0] = 0;
    packet[1] = 0;
    packet[2] = 0;
    packet[3] = (byte) (yellowLevel * scale);
    packet[4] = (byte) (whiteLevel * scale);
    stopPlayback();
    resetLightModes();
    baseAppContent.getInstance().deviceManager.sendBytesLogged(packet);
  }

  @Override
  public void onDestroyView() {

    // Undoes the EventBus registration made in onCreateView so events stop reaching a fragment
    // whose views are gone.
    super.onDestroyView();
    loadingDialog.dismiss();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The null checks cover calls before onCreateView has bound the views.
    if (null != colorTemperatureSwitch) {
      if (baseAppContent.getInstance().deviceManager.isBound()) {
        colorTemperatureSwitch.isChecked();
      }
    }
    if (null != colorLightSwitch) {
      // If the device is reading or has a pending send, the colour switch is shown on and the
      // colour-temperature switch off.
      if (baseAppContent.getInstance().deviceManager.isReadEnabled() || baseAppContent.getInstance().deviceManager.isPendingSend()) {
        colorLightSwitch.setChecked(true);
        colorTemperatureSwitch.setChecked(false);
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The host activity must be MainActivity, because each preference read casts to it.
    red = ((MainActivity)getActivity()).getIntPref("red", 255);
    green = ((MainActivity)getActivity()).getIntPref("green", 0);
    blue = ((MainActivity)getActivity()).getIntPref("blue", 0);
    whiteLevel = ((MainActivity)getActivity()).getIntPref("white", 0);
    yellowLevel = ((MainActivity)getActivity()).getIntPref("yellow", 0);
    Log.e("TAG progress", String.format("red:%s  green:%s  blue:%s", red, green, blue));
    temperatureSeekBar.setProgress(((MainActivity)getActivity()).getIntPref("tProgess", 127));
    lightSeekBar.setProgress(((MainActivity)getActivity()).getIntPref("lProgess", 127));
    // These setChecked calls fire the change listeners set in bindViews, but not onClick, so no
    // packet is sent here.
    colorLightSwitch.setChecked(((MainActivity)getActivity()).getBooleanPref("colorSw", true));
    colorTemperatureSwitch.setChecked(((MainActivity)getActivity()).getBooleanPref("lightSw", false));
  }

  @Override
  public void onPause() {
    super.onPause();
    // Saves the current channels, slider positions and switch states so the next onStart restores
    // them.
    saveColor(red, green, blue);
    saveBrightness(whiteLevel, yellowLevel, temperatureSeekBar.getProgress(), lightSeekBar.getProgress());
  }

  /**
   * @param inflater inflater
   * @param container container
   * @param savedInstanceState savedInstanceState
   * @return a View
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Registration comes before bindViews, so an event could in principle arrive before the
    // widgets exist; both run before the view is returned.
    rootView = inflater.inflate(R.layout.colorlighefragmentalpha, null);
    EventBus.getDefault().register(this);
    bindViews(rootView);
    return rootView;
  }
  /**
   * Color picker change callback.
   */
  @Override
  public void onColorChanged(int red, int blue, int green,int brightness) {
    // The channels are stored even when the device is not ready, so the next send uses the picked
    // colour. The packet is sent only when the device is ready.
    this.red = red;
    this.green = green;
    this.blue = blue;
    if (!baseAppContent.getInstance().deviceManager.isReady()) {
      return;
    }
    sendRgb();
    // Turning the colour switch on here only fires its change listener and does not send a second
    // packet.
    if (!colorLightSwitch.isChecked()) {
      colorLightSwitch.setChecked(true);
    }
    stopPlayback();
  }

   void setupSeekBars() {
    // The temperature and brightness sliders each get their own listener object holding this
    // fragment.
    temperatureSeekBar.setOnSeekBarChangeListener(new TemperatureSeekListener(this));
    lightSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handlerEventBus(TaggedValue eventBus) {
    int index=-1;

    // The event value must be a MessageMode, or this cast throws.
    MessageMode message = (MessageMode) eventBus.getValue();
    if (eventBus.getLabel().equals("Light")) {
      if (message.getEventAction().equals("LIGHT_MELODY")) {
        baseAppContent.getInstance().deviceManager.setSelectedIndex(6);
      } else {
        baseAppContent.getInstance().deviceManager.setSelectedIndex(-1);
      }
    }
    switch (eventBus.getKey()) {
      case "LIGHT_COLOR":
        // Maps the action string to an index 0-22. An unknown action leaves index at -1, and
        // nothing happens.
        switch (message.getEventAction()) {
          case "LIGHT_COLOR_RED":
            index=0;
            break;
          case "LIGHT_COLOR_GREEN":
            index=1;
            break;
          case "LIGHT_COLOR_BLUE":
            index=2;
            break;
          case "LIGHT_COLOR_WHITE":
            index=3;
            break;
          case "LIGHT_COLOR_NIGHT":
            index=4;
            break;
          case "LIGHT_COLOR_YELLOW":
            index=5;
            break;
          case "LIGHT_COLOR_ORANGE":
            index=6;
            break;
          case "LIGHT_COLOR_PURPLE":
            index=7;
            break;
          case "LIGHT_COLOR_SKYBLUE":
            index=8;
            break;
          case "LIGHT_CLOSE_LATER":
            index=9;
            break;
          case "LIGHT_BRIGHT_PLUS_YELLOW":
            index=10;
            break;
          case "LIGHT_BRIGHT_PLUS_WHITE":
            index=11;
            break;
          case "LIGHT_LIGHT_CHANGE":
            index=12;
            break;
          case "LIGHT_COLOR_CHANGE":
            index=13;
            break;
          case "LIGHT_MELODY":
            index=14;
            break;
          case "LIGHT_MELODY_MODE":
            index=15;
            break;
          case "LIGHT_COLOR_MODE":
            index=16;
            break;
          case "LIGHT_STATUS_ON":
            index=17;
            break;
          case "LIGHT_STATUS_OFF":
            index=18;
            break;
          case "LIGHT_BRIGHT_PLUS":
            index=19;
            break;
          case "LIGHT_BRIGHT_MINUS":
            index=20;
            break;
          case "LIGHT_BRIGHT_MAX":
            index=21;
            break;
          case "LIGHT_BRIGHT_MIN":
            index=22;
            break;
        }
        switch (index){
          case 0:
            redButton.callOnClick();
            break;
          case 1:
            greenButton.callOnClick();
            break;
          case 2:
            blueButton.callOnClick();
            break;
          case 3:
            whiteButton.callOnClick();
            break;
          case 4:
            nightButton.callOnClick();
            break;
          case 5:
            yellowButton.callOnClick();
            break;
          case 6:
            // Orange, purple and sky blue are set directly, with the brightness slider at its
            // maximum so the scale is max/255 (1 when max is 255).
            red = 255;
            green = 255;
            blue = 0;
            lightSeekBar.setProgress(lightSeekBar.getMax());
            sendRgb();
            break;
          case 7:
            red = 255;
            green = 0;
            blue = 255;
            lightSeekBar.setProgress(lightSeekBar.getMax());
            sendRgb();
            break;
          case 8:
            red = 0;
            green = 255;
            blue = 255;
            lightSeekBar.setProgress(lightSeekBar.getMax());
            sendRgb();
            break;
          case 9:
            turnOffLight();
            break;
          case 10: {
            // This return leaves the whole handler, so warmer/cooler does nothing without a ready
            // device.
            if (!baseAppContent.getInstance().deviceManager.isReady()) {
              return;
            }
            // Moves the temperature slider down by a quarter of its range. Example with max 255:
            // 200 gives (200/255 − 0.25) × 255 = 136.25, cast to 136, then white 136 and yellow
            // 119. Negative results are clamped to 0 by the SeekBar.
            temperatureSeekBar.setProgress((int) (
                    ((float) temperatureSeekBar.getProgress() / temperatureSeekBar.getMax() - 0.25f) * temperatureSeekBar.getMax()));
            // Forces colour-temperature mode, clearing the colour switch, and sends the new
            // white/yellow mix.
            if (!colorTemperatureSwitch.isChecked()) {
              colorTemperatureSwitch.setChecked(true);
            }
            if (colorLightSwitch.isChecked()) {
              colorLightSwitch.setChecked(false);
              whiteLevel = temperatureSeekBar.getProgress();
              yellowLevel = 255 - whiteLevel;
              sendWhite();
            } else {
              whiteLevel = temperatureSeekBar.getProgress();
              yellowLevel = 255 - whiteLevel;
              sendWhite();
            }
            break;
          }
          case 11:{
            if (!baseAppContent.getInstance().deviceManager.isReady()) {
              return;
            }
            // Moves the slider up by a quarter of its range. Example: 200 gives 263.75, cast to
            // 263, which the SeekBar limits to its max.
            temperatureSeekBar.setProgress((int) (
                    ((float) temperatureSeekBar.getProgress() / temperatureSeekBar.getMax() + 0.25f) * temperatureSeekBar.getMax()));
            if (!colorTemperatureSwitch.isChecked()) {
              colorTemperatureSwitch.setChecked(true);
            }
            if (colorLightSwitch.isChecked()) {
              colorLightSwitch.setChecked(false);
              whiteLevel = temperatureSeekBar.getProgress();
              yellowLevel = 255 - whiteLevel;
              sendWhite();
            } else {
              whiteLevel = temperatureSeekBar.getProgress();
              yellowLevel = 255 - whiteLevel;
              sendWhite();
            }
            break;
          }
          case 12:{
            // Picks white, yellow or neutral at random and triggers that preset button.
            View[] views = {whiteButton, yellowButton, neutralButton};
            Random random = new Random();
            views[random.nextInt(views.length)].callOnClick();
            break;
          }

          case 13:{
            // Picks one of six full-strength primary or secondary colours at random and sends it
            // at progress 255.
            int[][] colors = new int[][]{
                    new int[]{255, 0, 0},
                    new int[]{0, 255, 0},
                    new int[]{0, 0, 255},
                    new int[]{255, 0, 255},
                    new int[]{255, 255, 0},
                    new int[]{0, 255, 255},};
            Random random = new Random();
            int[] rgb = colors[random.nextInt(colors.length)];
            red = rgb[0];
            green = rgb[1];
            blue = rgb[2];
            lightSeekBar.setProgress(255);
            sendRgb();
            break;
          }
          case 14:
          case 15:
          {
            // Melody and melody mode set the playback flags, show colour mode and send the named
            // "BLMD" payload 0x06.
            baseAppContent.getInstance().deviceManager.setReadEnabled(false);
            baseAppContent.getInstance().deviceManager.setHandshakeDone(true);
            baseAppContent.getInstance().deviceManager.setPendingSend(true);
            baseAppContent.getInstance().deviceManager.setWaitingAck(true);
            baseAppContent.getInstance().deviceManager.setRetrying(true);
            colorLightSwitch.setChecked(true);
            colorTemperatureSwitch.setChecked(false);
            byte[] cmd = new byte[]{0x06};
            baseAppContent.getInstance().deviceManager.sendNamedPayloadLogged("BLMD", cmd);
            break;
          }
          case 16:
            // Colour mode sends the same "BLMD" command with payload 0x08.
            colorLightSwitch.setChecked(true);
            colorTemperatureSwitch.setChecked(false);
            byte[] cmd = new byte[]{0x08};
            baseAppContent.getInstance().deviceManager.sendNamedPayloadLogged("BLMD", cmd);
            break;
          case 17:
            // Turns the light on as full white: white 255, yellow 0, brightness 255, temperature
            // slider at 0.
            whiteLevel = 255;
            yellowLevel = 0;
            lightSeekBar.setProgress(255);
            temperatureSeekBar.setProgress(0);
            sendWhite();
            break;
          case 18:
            // Each checked switch is unchecked and then clicked, so onClick sees it unchecked and
            // calls turnOffLight.
            if (colorLightSwitch.isChecked()) {
              colorLightSwitch.setChecked(false);
              colorLightSwitch.callOnClick();
            }
            if (colorTemperatureSwitch.isChecked()) {
              colorTemperatureSwitch.setChecked(false);
              colorTemperatureSwitch.callOnClick();
            }
            break;
          case 19: {
            // Raises brightness by 63.75, capped at 255. Example: 200 gives 263.75, then 255.
            float rgbVal = lightSeekBar.getProgress() + 255f / 4;
            rgbVal = rgbVal > 255 ? 255 : rgbVal;
            lightSeekBar.setProgress((int) (rgbVal));
            // Puts the switches into one mode so applyCurrentMode sends exactly one packet.
            if (lightFirst) {
              colorLightSwitch.setChecked(true);
              colorTemperatureSwitch.setChecked(false);
              applyCurrentMode();
            } else {
              colorLightSwitch.setChecked(false);
              colorTemperatureSwitch.setChecked(true);
              applyCurrentMode();
            }
            break;
          }
          case 20: {
            float rgbVal = lightSeekBar.getProgress();
            Log.e("TAG progress", rgbVal + "");
            // Lowers brightness by 63.75, with a floor of 63.75. Example: 100 gives 36.25, raised
            // to 63.75, cast to 63.
            rgbVal = rgbVal - 255f / 4f;
            rgbVal = rgbVal < 255f / 4f ? 255f / 4f : rgbVal;
            Log.e("TAG progress", rgbVal + "");
            lightSeekBar.setProgress((int) rgbVal);
            if (lightFirst) {
              colorLightSwitch.setChecked(true);
              colorTemperatureSwitch.setChecked(false);
              applyCurrentMode();
            } else {
              colorLightSwitch.setChecked(false);
              colorTemperatureSwitch.setChecked(true);
              applyCurrentMode();
            }
            break;
          }
          case 21:

            // Maximum brightness uses 255 directly, not lightSeekBar.getMax().
            lightSeekBar.setProgress(255);
            if (lightFirst) {
              colorLightSwitch.setChecked(true);
              colorTemperatureSwitch.setChecked(false);
              applyCurrentMode();
            } else {
              colorLightSwitch.setChecked(false);
              colorTemperatureSwitch.setChecked(true);
              applyCurrentMode();
            }
            break;
          case 22:
            // Minimum brightness is 64, a quarter of 255 rounded up, rather than the 12 floor used
            // in the send methods.
            lightSeekBar.setProgress(64);
            if (lightFirst) {
              colorLightSwitch.setChecked(true);
              colorTemperatureSwitch.setChecked(false);
              applyCurrentMode();
            } else {
              colorLightSwitch.setChecked(false);
              colorTemperatureSwitch.setChecked(true);
              applyCurrentMode();
            }
            break;
        }
        break;
    }
  }

  /**
   * @param isVisibleToUser if show this tab
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // On becoming visible, warns if the device is not ready, then shows colour mode if reading or
    // a pending send is active.
    if (isVisibleToUser) {
      if(!baseAppContent.getInstance().deviceManager.isReady()){
        baseAppContent.getInstance().deviceManager.getSessionInfo().show(R.string.no_bt_connect, 1000, Gravity.CENTER);

      }
      if (null != colorLightSwitch) {
        if (baseAppContent.getInstance().deviceManager.isReadEnabled() || baseAppContent.getInstance().deviceManager.isPendingSend()) {
          colorLightSwitch.setChecked(true);
          colorTemperatureSwitch.setChecked(false);
        }
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onClick(View v) {
    // Registered only on the three switches in bindViews, so the cast to CheckBox holds for them.
    // Without a ready device the tap is undone and nothing is sent.
    if (!baseAppContent.getInstance().deviceManager.isReady()) {
      toaster.show(R.string.no_bt_connect, 1000, Gravity.CENTER);
      ((CheckBox) v).setChecked(false);
      return;
    }


    switch (v.getId()) {
      case R.id.device_sw:
        // The power switch sends the text commands "AT#EXON" and "AT#EXOFF" instead of a colour
        // packet.
        if (deviceSwitch.isChecked()) {
          baseAppContent.getInstance().deviceManager.sendText("AT#EXON");
        } else {
          baseAppContent.getInstance().deviceManager.sendText("AT#EXOFF");
        }
        break;
      case R.id.colortemperatures_sw:
        // Checking one mode unchecks the other, so only one packet kind is sent. Unchecking the
        // current mode turns the light off.
        if (colorTemperatureSwitch.isChecked()) {
          colorLightSwitch.setChecked(false);
          sendWhite();
          break;
        }
        turnOffLight();
        break;
      case R.id.colorlight_sw:
        if (colorLightSwitch.isChecked()) {
          colorTemperatureSwitch.setChecked(false);
          sendRgb();
          break;
        }
        turnOffLight();
        break;
      default:
        break;
    }
  }
}
