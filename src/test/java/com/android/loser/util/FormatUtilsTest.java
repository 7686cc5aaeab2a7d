/*
 * Pins FormatUtils' money and count text on sample inputs; money inputs are hundredths, as 12345
 * printing ￥123.45 shows.
 */
package com.android.loser.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The money and count rules that the media lists and prices show. */
@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

	@Test
	public void moneyIsRoundedBySizeAndNothingShowsDashes() {
		assertEquals("--", FormatUtils.formatMoneyDisplay(0));
		// 740 is ￥7.40, shown whole; 5600 and 123400 round to tens and hundreds; ￥1234567 shows as
		// 123.5万.
		assertEquals("￥7", FormatUtils.formatMoneyDisplay(740));
		assertEquals("￥60", FormatUtils.formatMoneyDisplay(5600));
		assertEquals("￥1200", FormatUtils.formatMoneyDisplay(123400));
		assertEquals("￥123.5万", FormatUtils.formatMoneyDisplay(123456700));
		assertEquals("￥123.45", FormatUtils.formatPriceWithSymbol(12345));
	}

	@Test
	public void countsAboveNineThousandNineHundredNinetyNineAreInTenThousands() {
		// 9999 stays as is; 12345 becomes 1.2万; a negative count shows dashes.
		assertEquals("9999", FormatUtils.formatCountCompact(9999));
		assertEquals("1.2万", FormatUtils.formatCountCompact(12345));
		assertEquals("--", FormatUtils.formatCountCompact(-1));
	}
}
