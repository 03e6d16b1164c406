package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 2130968834;
    
    public static final int cardCornerRadius = 2130968835;
    
    public static final int cardElevation = 2130968836;
    
    public static final int cardMaxElevation = 2130968838;
    
    public static final int cardPreventCornerOverlap = 2130968839;
    
    public static final int cardUseCompatPadding = 2130968840;
    
    public static final int cardViewStyle = 2130968841;
    
    public static final int contentPadding = 2130968953;
    
    public static final int contentPaddingBottom = 2130968954;
    
    public static final int contentPaddingLeft = 2130968955;
    
    public static final int contentPaddingRight = 2130968956;
    
    public static final int contentPaddingTop = 2130968957;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 2131099745;
    
    public static final int cardview_light_background = 2131099746;
    
    public static final int cardview_shadow_end_color = 2131099747;
    
    public static final int cardview_shadow_start_color = 2131099748;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 2131165319;
    
    public static final int cardview_default_elevation = 2131165320;
    
    public static final int cardview_default_radius = 2131165321;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 2131951664;
    
    public static final int CardView = 2131951878;
    
    public static final int CardView_Dark = 2131951879;
    
    public static final int CardView_Light = 2131951880;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CardView;
    
    public static final int CardView_android_minHeight = 1;
    
    public static final int CardView_android_minWidth = 0;
    
    public static final int CardView_cardBackgroundColor = 2;
    
    public static final int CardView_cardCornerRadius = 3;
    
    public static final int CardView_cardElevation = 4;
    
    public static final int CardView_cardMaxElevation = 5;
    
    public static final int CardView_cardPreventCornerOverlap = 6;
    
    public static final int CardView_cardUseCompatPadding = 7;
    
    public static final int CardView_contentPadding = 8;
    
    public static final int CardView_contentPaddingBottom = 9;
    
    public static final int CardView_contentPaddingLeft = 10;
    
    public static final int CardView_contentPaddingRight = 11;
    
    public static final int CardView_contentPaddingTop = 12;

    static {
      int[] attrs = new int[13];
      attrs[0] = 16843071;
      attrs[1] = 16843072;
      attrs[2] = 2130968834;
      attrs[3] = 2130968835;
      attrs[4] = 2130968836;
      attrs[5] = 2130968838;
      attrs[6] = 2130968839;
      attrs[7] = 2130968840;
      attrs[8] = 2130968953;
      attrs[9] = 2130968954;
      attrs[10] = 2130968955;
      attrs[11] = 2130968956;
      attrs[12] = 2130968957;
      CardView = attrs;
    }

    private styleable() {}
  }
}
