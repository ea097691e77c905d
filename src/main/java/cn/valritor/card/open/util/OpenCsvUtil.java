/*
 * Reads uploaded files as UTF-8. fileToList maps CSV rows onto beans by matching header names to
 * fields, and fileToListNoColumn returns the raw lines.
 */
package cn.valritor.card.open.util;

import com.opencsv.bean.CsvToBean;
import com.opencsv.bean.CsvToBeanBuilder;
import com.opencsv.bean.HeaderColumnNameMappingStrategy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * @ClassName： OpenCsvUtil
 */
public class OpenCsvUtil {

	/*
	 * general method for get uploads list
	 */
	public static <T> List<T> fileToList(MultipartFile file, Class<T> clazz) throws Exception{

		try (InputStreamReader inputStreamReader = new InputStreamReader(file.getInputStream(), StandardCharsets.UTF_8)) {

			HeaderColumnNameMappingStrategy<T> mapper = new HeaderColumnNameMappingStrategy<T>();
			mapper.setType(clazz);

			CsvToBean<T> csvToBean = new CsvToBeanBuilder(inputStreamReader).withMappingStrategy(mapper).build();

			// The try block closes the reader only after parse has read every row.
			return csvToBean.parse();
		}
	}

	public static List<String> fileToListNoColumn(MultipartFile file) throws Exception{
		//读取文件内容,放入list
		try (InputStream is = file.getInputStream()) {
			byte[] bytes = new byte[1024];
			int count = 0;
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Buffers the whole file in 1024-byte chunks before decoding, so multi-byte characters
			// split across chunk edges stay intact.
			while ((count = is.read(bytes,0,bytes.length)) != -1){
				stream.write(bytes,0,count);
			}
			// Splits on LF or CRLF and drops trailing empty lines: "a\r\nb\n" gives ["a","b"],
			// while an empty file gives one empty string.
			String[] strings = stream.toString(StandardCharsets.UTF_8).split("\r?\n");
			// Arrays.asList returns a fixed-size list, so adding or removing lines throws.
			return Arrays.asList(strings);
		}
	}
}
