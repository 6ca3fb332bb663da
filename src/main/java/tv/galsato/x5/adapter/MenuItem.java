/*
 * Data model for one menu entry. Builder fills a single MenuItem through chained calls, starting
 * with enabled and visible set to true. build returns that same instance, and the setters allow
 * later changes to the title, value, enabled and visible flags and the selected ratio index.
 * HzOption pairs a display name with an action value and a current flag, all fixed when it is
 * constructed.
 */
package tv.galsato.x5.adapter;

import java.util.List;

/**
 * 菜单项数据模型（链式构建器模式）
 */
public class MenuItem {
    
    /**
     * 尺寸比例选项
     */
    public static class HzOption {
        private String name;      // 显示名称
        private String action;    // 实际action值
        private boolean current;  // 是否为当前选中项
        
        public HzOption(String name, String action) {
            // current defaults to false.
            this(name, action, false);
        }
        
        public HzOption(String name, String action, boolean current) {
            this.name = name;
            this.action = action;
            this.current = current;
        }
        
        public String getName() {
            return name;
        }
        
        public String getAction() {
            return action;
        }
        
        public boolean isCurrent() {
            return current;
        }
    }

    public enum Type {
        BUTTON,     // 普通按钮
        TOGGLE,     // 开关按钮
        HZLIST,     // 比例列表
        DIVIDER,    // 分隔线
    }

    private String id;                     // 菜单项唯一标识
    private String title;                  // 显示标题
    private int iconRes;                   // 图标资源
    private Type type;                     // 元素类型
    private String value;                  // 按钮当前值
    private boolean enabled;               // 是否可点击
    private boolean visible;               // 是否可见
    /**
     * Holds the list that was passed to the builder; it stays null if hzOptions was never called.
     */
    private List<HzOption> hzOptions;      // 比例选项列表
    /**
     * Defaults to 0 and is never checked against the size of hzOptions.
     */
    private int selectedHzIndex;           // 当前选中的比例索引

    /**
     * Unlike Builder, this constructor leaves enabled and visible false.
     */
    public MenuItem() {
    }

    // Getter 方法
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Returns the stored list itself, so a caller's edits to it show up in this item.
     */
    public List<HzOption> getHzOptions() {
        return hzOptions;
    }

    public int getSelectedHzIndex() {
        return selectedHzIndex;
    }

    /**
     * 设置启用状态
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 设置值
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 设置选中的比例索引
     */
    public void setSelectedHzIndex(int selectedHzIndex) {
        // No bounds check is made against hzOptions.
        this.selectedHzIndex = selectedHzIndex;
    }
    
    /**
     * 设置显示标题
     */
    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * 设置可见性
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 链式构建器
     */
    public static class Builder {
        /**
         * Every builder call writes straight into this one item, and build hands it out, so
         * builder calls made after build still change the built item.
         */
        private MenuItem item;

        public Builder() {
            item = new MenuItem();
            // These defaults apply unless enabled or visible is called with false.
            item.enabled = true;
            item.visible = true;
        }

        public Builder id(String id) {
            item.id = id;
            return this;
        }

        public Builder title(String title) {
            item.title = title;
            return this;
        }

        public Builder icon(int iconRes) {
            item.iconRes = iconRes;
            return this;
        }

        public Builder type(Type type) {
            item.type = type;
            return this;
        }

        public Builder value(String value) {
            item.value = value;
            return this;
        }

        public Builder enabled(boolean enabled) {
            item.enabled = enabled;
            return this;
        }

        public Builder visible(boolean visible) {
            item.visible = visible;
            return this;
        }

        public Builder hzOptions(List<HzOption> options) {
            item.hzOptions = options;
            return this;
        }

        public Builder selectedHzIndex(int index) {
            item.selectedHzIndex = index;
            return this;
        }

        public MenuItem build() {
            return item;
        }
    }
}
