package cn.valritor.card.open.util;

import com.opencsv.bean.CsvToBean;
import com.opencsv.bean.CsvToBeanBuilder;
import com.opencsv.bean.HeaderColumnNameMappingStrategy;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * @ClassName： OpenCvsUtil
 */
public class OpenCvsUtil {

	/*
	 * general method for get uploads list
	 */
	public static <T> List<T> fileToList(MultipartFile file, Class<T> clazz) throws Exception{

		InputStreamReader inputStreamReader = new InputStreamReader(file.getInputStream(), StandardCharsets.UTF_8);

		HeaderColumnNameMappingStrategy<T> mapper = new HeaderColumnNameMappingStrategy<T>();
		mapper.setType(clazz);

		CsvToBean<T> csvToBean = new CsvToBeanBuilder(inputStreamReader).withMappingStrategy(mapper).build();

		return csvToBean.parse();

	}

	public static List<String> fileToListNoColumn(MultipartFile file) throws Exception{
		//读取文件内容,放入list
		InputStream is = file.getInputStream();
		byte[] bytes = new byte[1024];
		int count = 0;
		StringBuffer stringBuffer = new StringBuffer();
		while ((count = is.read(bytes,0,bytes.length)) != -1){
			String str = new String(bytes,0,count);
			stringBuffer.append(str);
		}
		String[] strings = stringBuffer.toString().split("\r\n");
		return Arrays.asList(strings);
	}
}
