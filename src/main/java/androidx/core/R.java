package androidx.core;

public final class R {
  private R() {}

  public static final class attr {
    public static final int alpha = 0x7f010000;
    public static final int font = 0x7f010005;
    public static final int fontProviderAuthority = 0x7f010006;
    public static final int fontProviderCerts = 0x7f010007;
    public static final int fontProviderFetchStrategy = 0x7f010008;
    public static final int fontProviderFetchTimeout = 0x7f010009;
    public static final int fontProviderPackage = 0x7f01000a;
    public static final int fontProviderQuery = 0x7f01000b;
    public static final int fontStyle = 0x7f01000c;
    public static final int fontVariationSettings = 0x7f01000d;
    public static final int fontWeight = 0x7f01000e;
    public static final int ttcIndex = 0x7f01001a;

    private attr() {}
  }
  public static final class color {
    public static final int notification_action_color_filter = 0x7f03000b;
    public static final int notification_icon_bg_color = 0x7f03000c;
    public static final int ripple_material_light = 0x7f03000f;
    public static final int secondary_text_default_material_light = 0x7f030011;

    private color() {}
  }
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f040000;
    public static final int compat_button_inset_vertical_material = 0x7f040001;
    public static final int compat_button_padding_horizontal_material = 0x7f040002;
    public static final int compat_button_padding_vertical_material = 0x7f040003;
    public static final int compat_control_corner_material = 0x7f040004;
    public static final int compat_notification_large_icon_max_height = 0x7f040005;
    public static final int compat_notification_large_icon_max_width = 0x7f040006;
    public static final int notification_action_icon_size = 0x7f040007;
    public static final int notification_action_text_size = 0x7f040008;
    public static final int notification_big_circle_margin = 0x7f040009;
    public static final int notification_content_margin_start = 0x7f04000a;
    public static final int notification_large_icon_height = 0x7f04000b;
    public static final int notification_large_icon_width = 0x7f04000c;
    public static final int notification_main_column_padding_top = 0x7f04000d;
    public static final int notification_media_narrow_margin = 0x7f04000e;
    public static final int notification_right_icon_size = 0x7f04000f;
    public static final int notification_right_side_padding_top = 0x7f040010;
    public static final int notification_small_icon_background_padding = 0x7f040011;
    public static final int notification_small_icon_size_as_large = 0x7f040012;
    public static final int notification_subtext_size = 0x7f040013;
    public static final int notification_top_pad = 0x7f040014;
    public static final int notification_top_pad_large_text = 0x7f040015;

    private dimen() {}
  }
  public static final class drawable {
    public static final int notification_action_background = 0x7f050016;
    public static final int notification_bg = 0x7f050017;
    public static final int notification_bg_low = 0x7f050018;
    public static final int notification_bg_low_normal = 0x7f050019;
    public static final int notification_bg_low_pressed = 0x7f05001a;
    public static final int notification_bg_normal = 0x7f05001b;
    public static final int notification_bg_normal_pressed = 0x7f05001c;
    public static final int notification_icon_background = 0x7f05001d;
    public static final int notification_template_icon_bg = 0x7f05001e;
    public static final int notification_template_icon_low_bg = 0x7f05001f;
    public static final int notification_tile_bg = 0x7f050020;
    public static final int notify_panel_notification_icon_bg = 0x7f050021;

    private drawable() {}
  }
  public static final class id {
    public static final int action_container = 0x7f060001;
    public static final int action_divider = 0x7f060002;
    public static final int action_image = 0x7f060003;
    public static final int action_text = 0x7f060004;
    public static final int actions = 0x7f060005;
    public static final int async = 0x7f060009;
    public static final int blocking = 0x7f06000b;
    public static final int chronometer = 0x7f060011;
    public static final int forever = 0x7f06001a;
    public static final int icon = 0x7f06001b;
    public static final int icon_group = 0x7f06001c;
    public static final int info = 0x7f06001e;
    public static final int italic = 0x7f06001f;
    public static final int line1 = 0x7f060022;
    public static final int line3 = 0x7f060023;
    public static final int normal = 0x7f060026;
    public static final int notification_background = 0x7f060027;
    public static final int notification_main_column = 0x7f060028;
    public static final int notification_main_column_container = 0x7f060029;
    public static final int right_icon = 0x7f06002b;
    public static final int right_side = 0x7f06002c;
    public static final int tag_transition_group = 0x7f060030;
    public static final int tag_unhandled_key_event_manager = 0x7f060031;
    public static final int tag_unhandled_key_listeners = 0x7f060032;
    public static final int text = 0x7f060033;
    public static final int text2 = 0x7f060034;
    public static final int time = 0x7f060035;
    public static final int title = 0x7f060036;

    private id() {}
  }
  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 0x7f070002;

    private integer() {}
  }
  public static final class layout {
    public static final int notification_action = 0x7f080000;
    public static final int notification_action_tombstone = 0x7f080001;
    public static final int notification_template_custom_big = 0x7f080008;
    public static final int notification_template_icon_group = 0x7f080009;
    public static final int notification_template_part_chronometer = 0x7f08000d;
    public static final int notification_template_part_time = 0x7f08000e;

    private layout() {}
  }
  public static final class string {
    public static final int status_bar_notification_info_overflow = 0x7f0a0037;

    private string() {}
  }
  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f0b0000;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0b0001;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0b0003;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0b0006;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0b0008;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0b000a;
    public static final int Widget_Compat_NotificationActionText = 0x7f0b000b;

    private style() {}
  }
  public static final class styleable {
    /** Attributes that can be used with a ColorStateListItem.
     */
    public static final int[] ColorStateListItem = {
      0x010101a5, 0x0101031f, 0x7f010000
    };
    /**
      <p>This symbol is the offset where the {@link android.R.attr#color}
      attribute's value can be found in the {@link #ColorStateListItem} array.
      @attr name android:color
    */
    public static final int ColorStateListItem_android_color = 0;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#alpha}
      attribute's value can be found in the {@link #ColorStateListItem} array.
      @attr name android:alpha
    */
    public static final int ColorStateListItem_android_alpha = 1;
    /**
      <p>This symbol is the offset where the {@link androidx.core.R.attr#alpha}
      attribute's value can be found in the {@link #ColorStateListItem} array.
      @attr name androidx.core:alpha
    */
    public static final int ColorStateListItem_alpha = 2;
    /** Attributes that can be used with a FontFamilyFont.
     */
    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
      0x01010570, 0x7f010005, 0x7f01000c, 0x7f01000d,
      0x7f01000e, 0x7f01001a
    };
    /**
      <p>This symbol is the offset where the {@link android.R.attr#font}
      attribute's value can be found in the {@link #FontFamilyFont} array.
      @attr name android:font
    */
    public static final int FontFamilyFont_android_font = 0;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#fontStyle}
      attribute's value can be found in the {@link #FontFamilyFont} array.
      @attr name android:fontStyle
    */
    public static final int FontFamilyFont_android_fontStyle = 2;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#fontVariationSettings}
      attribute's value can be found in the {@link #FontFamilyFont} array.
      @attr name android:fontVariationSettings
    */
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#fontWeight}
      attribute's value can be found in the {@link #FontFamilyFont} array.
      @attr name android:fontWeight
    */
    public static final int FontFamilyFont_android_fontWeight = 1;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#ttcIndex}
      attribute's value can be found in the {@link #FontFamilyFont} array.
      @attr name android:ttcIndex
    */
    public static final int FontFamilyFont_android_ttcIndex = 3;
    /**
      <p>This symbol is the offset where the {@link androidx.core.R.attr#font}
      attribute's value can be found in the {@link #FontFamilyFont} array.
      @attr name androidx.core:font
    */
    public static final int FontFamilyFont_font = 5;
    /**
      <p>This symbol is the offset where the {@link androidx.core.R.attr#fontStyle}
      attribute's value can be found in the {@link #FontFamilyFont} array.
      @attr name androidx.core:fontStyle
    */
    public static final int FontFamilyFont_fontStyle = 6;
    /**
      <p>This symbol is the offset where the {@link androidx.core.R.attr#fontVariationSettings}
      attribute's value can be found in the {@link #FontFamilyFont} array.
      @attr name androidx.core:fontVariationSettings
    */
    public static final int FontFamilyFont_fontVariationSettings = 7;
    /**
      <p>This symbol is the offset where the {@link androidx.core.R.attr#fontWeight}
      attribute's value can be found in the {@link #FontFamilyFont} array.
      @attr name androidx.core:fontWeight
    */
    public static final int FontFamilyFont_fontWeight = 8;
    /**
      <p>This symbol is the offset where the {@link androidx.core.R.attr#ttcIndex}
      attribute's value can be found in the {@link #FontFamilyFont} array.
      @attr name androidx.core:ttcIndex
    */
    public static final int FontFamilyFont_ttcIndex = 9;
    /** Attributes that can be used with a FontFamily.
     */
    public static final int[] FontFamily = {
      0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
      0x7f01000a, 0x7f01000b
    };
    /**
      <p>This symbol is the offset where the {@link androidx.core.R.attr#fontProviderAuthority}
      attribute's value can be found in the {@link #FontFamily} array.
      @attr name androidx.core:fontProviderAuthority
    */
    public static final int FontFamily_fontProviderAuthority = 0;
    /**
      <p>This symbol is the offset where the {@link androidx.core.R.attr#fontProviderCerts}
      attribute's value can be found in the {@link #FontFamily} array.
      @attr name androidx.core:fontProviderCerts
    */
    public static final int FontFamily_fontProviderCerts = 1;
    /**
      <p>This symbol is the offset where the {@link androidx.core.R.attr#fontProviderFetchStrategy}
      attribute's value can be found in the {@link #FontFamily} array.
      @attr name androidx.core:fontProviderFetchStrategy
    */
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    /**
      <p>This symbol is the offset where the {@link androidx.core.R.attr#fontProviderFetchTimeout}
      attribute's value can be found in the {@link #FontFamily} array.
      @attr name androidx.core:fontProviderFetchTimeout
    */
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    /**
      <p>This symbol is the offset where the {@link androidx.core.R.attr#fontProviderPackage}
      attribute's value can be found in the {@link #FontFamily} array.
      @attr name androidx.core:fontProviderPackage
    */
    public static final int FontFamily_fontProviderPackage = 4;
    /**
      <p>This symbol is the offset where the {@link androidx.core.R.attr#fontProviderQuery}
      attribute's value can be found in the {@link #FontFamily} array.
      @attr name androidx.core:fontProviderQuery
    */
    public static final int FontFamily_fontProviderQuery = 5;
    /** Attributes that can be used with a GradientColorItem.
     */
    public static final int[] GradientColorItem = {
      0x010101a5, 0x01010514
    };
    /**
      <p>This symbol is the offset where the {@link android.R.attr#color}
      attribute's value can be found in the {@link #GradientColorItem} array.
      @attr name android:color
    */
    public static final int GradientColorItem_android_color = 0;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#offset}
      attribute's value can be found in the {@link #GradientColorItem} array.
      @attr name android:offset
    */
    public static final int GradientColorItem_android_offset = 1;
    /** Attributes that can be used with a GradientColor.
     */
    public static final int[] GradientColor = {
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
      0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
      0x01010510, 0x01010511, 0x01010512, 0x01010513
    };
    /**
      <p>This symbol is the offset where the {@link android.R.attr#centerColor}
      attribute's value can be found in the {@link #GradientColor} array.
      @attr name android:centerColor
    */
    public static final int GradientColor_android_centerColor = 7;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#centerX}
      attribute's value can be found in the {@link #GradientColor} array.
      @attr name android:centerX
    */
    public static final int GradientColor_android_centerX = 3;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#centerY}
      attribute's value can be found in the {@link #GradientColor} array.
      @attr name android:centerY
    */
    public static final int GradientColor_android_centerY = 4;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#endColor}
      attribute's value can be found in the {@link #GradientColor} array.
      @attr name android:endColor
    */
    public static final int GradientColor_android_endColor = 1;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#endX}
      attribute's value can be found in the {@link #GradientColor} array.
      @attr name android:endX
    */
    public static final int GradientColor_android_endX = 10;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#endY}
      attribute's value can be found in the {@link #GradientColor} array.
      @attr name android:endY
    */
    public static final int GradientColor_android_endY = 11;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#gradientRadius}
      attribute's value can be found in the {@link #GradientColor} array.
      @attr name android:gradientRadius
    */
    public static final int GradientColor_android_gradientRadius = 5;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#startColor}
      attribute's value can be found in the {@link #GradientColor} array.
      @attr name android:startColor
    */
    public static final int GradientColor_android_startColor = 0;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#startX}
      attribute's value can be found in the {@link #GradientColor} array.
      @attr name android:startX
    */
    public static final int GradientColor_android_startX = 8;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#startY}
      attribute's value can be found in the {@link #GradientColor} array.
      @attr name android:startY
    */
    public static final int GradientColor_android_startY = 9;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#tileMode}
      attribute's value can be found in the {@link #GradientColor} array.
      @attr name android:tileMode
    */
    public static final int GradientColor_android_tileMode = 6;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#type}
      attribute's value can be found in the {@link #GradientColor} array.
      @attr name android:type
    */
    public static final int GradientColor_android_type = 2;

    private styleable() {}
  }
}
