package com.bytedance.adsdk.ugeno;

import com.bytedance.adsdk.path.PathParser;
import com.bytedance.adsdk.ugeno.expression.ExpressionParser;

import org.json.JSONObject;

/**
 * What the host plugs into the template engine. Until the host sets an expression parser, the
 * built-in path parser compiles expressions.
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();
    private volatile ExpressionParser expressionParser;
    private volatile ImageCallback imageLoader;
    private volatile com.bytedance.adsdk.ugeno.animation2.gesture.Indicator indicator;

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageCallback imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageCallback getImageLoader() {
        return imageLoader;
    }

    public void setIndicator(com.bytedance.adsdk.ugeno.animation2.gesture.Indicator indicator) {
        this.indicator = indicator;
    }

    public com.bytedance.adsdk.ugeno.animation2.gesture.Indicator getIndicator() {
        return indicator;
    }

    public void setExpressionParser(ExpressionParser parser) {
        this.expressionParser = parser;
    }

    public ExpressionParser getExpressionParser() {
        ExpressionParser parser = expressionParser;
        if (parser != null) {
            return parser;
        }
        return new ExpressionParser() {
            @Override
            public Expression parse(String expression) {
                final PathParser path = PathParser.compile(expression);
                return new Expression() {
                    @Override
                    public Object evaluate(JSONObject data) {
                        return path.resolve(data);
                    }
                };
            }
        };
    }
}
