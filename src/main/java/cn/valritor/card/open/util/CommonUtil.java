/*
 * Generates identifiers and reads API replies: transaction ids built from account id, time and
 * randomness, short base-32 user codes, and the status field of a JSON response.
 */
package cn.valritor.card.open.util;

import cn.stylefeng.roses.core.util.ToolUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonUtil {

	private static final Logger log = LoggerFactory.getLogger(CommonUtil.class);

    public static String generateTransId(String accountId) {
		// nextInt yields 0 to 99899999, so randNum falls in 100000 to 99999999, which is six to
		// eight digits.
		int randNum = 100000 + (new Random().nextInt(99900000));
		String defaultFormat = "yyyyMMddHHmmssSSS";
		SimpleDateFormat dataFormat = new SimpleDateFormat(defaultFormat);
		String timestamp = dataFormat.format(new Date());
		if (ToolUtil.isEmpty(accountId)){
			// An empty account id gives the 17-digit timestamp followed by the random number.
			// Account "12" instead yields "12" + timestamp + random.
			return timestamp + randNum;
		} else {
			return accountId + timestamp + randNum;
		}
	}

	public static String generateUserCode(){
		String timeStampStr = String.valueOf(System.currentTimeMillis());
		Random random = new Random();
		// nextInt(999) yields 0 to 998, which %04d pads to four digits. For example, 7 becomes
		// "0007".
		int randomNum = random.nextInt(999);
		String ramdomStr = String.format("%04d", randomNum);
		// Thirteen millisecond digits plus four random digits make a 17-digit number, well inside
		// the long range, which is then rendered in base 32.
		Long timeStamp = Long.valueOf(timeStampStr + ramdomStr);
		return Long.toUnsignedString(timeStamp, 32).toUpperCase();
	}

	public static String getApiRspCode(String rspStr){
		String code = "";
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			JsonNode rootNode = objectMapper.readTree(rspStr);
			JsonNode codeNode = rootNode.path("status");
			// path never returns null; a missing or non-text status gives a null textValue, while
			// a parse failure leaves the empty string.
			code = codeNode.textValue();
		} catch (IOException e) {
			log.error("getApiRspCode is error:{}", e);
		}
		return code;
	}

}
