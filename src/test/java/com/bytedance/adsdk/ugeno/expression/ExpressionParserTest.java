package com.bytedance.adsdk.ugeno.expression;

import static org.junit.Assert.assertEquals;

import com.bytedance.adsdk.ugeno.ImageLoaderManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A template value's expression is compiled by the engine's parser (the path parser unless the
 * host sets another) and evaluated against the ad data: numbers, operators by priority, groups,
 * comparisons, the ternary and quoted text.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionParserTest {

    @Test
    public void expressionIsEvaluatedByOperatorPriority() throws Exception {
        ExpressionParser parser = ImageLoaderManager.getInstance().getExpressionParser();
        JSONObject data = new JSONObject();

        assertEquals(7, parser.parse("1 + 2 * 3").evaluate(data));
        assertEquals("big", parser.parse("(1 + 2) * 3 >= 9 ? 'big' : 'small'").evaluate(data));
        assertEquals("small", parser.parse("10 % 4 == 3 ? 'big' : 'small'").evaluate(data));
    }

    @Test
    public void numericTextIsComparedAtFullPrecision() throws Exception {
        ExpressionParser parser = ImageLoaderManager.getInstance().getExpressionParser();
        JSONObject data = new JSONObject();

        assertEquals(true, parser.parse("'16777217' > 16777216").evaluate(data));
        assertEquals(true, parser.parse("'16777217' >= 16777217.0").evaluate(data));
    }
}
