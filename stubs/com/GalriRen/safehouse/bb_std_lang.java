// Stand-in for the language runtime (monkey lang natives): string and array helpers, print and error.
package com.GalriRen.safehouse;

import java.lang.reflect.Array;

public class bb_std_lang{
	public static String[] emptyStringArray=new String[0];

	public static int print(String t_str){
		System.out.println(t_str);
		return 0;
	}
	public static int error(String t_err){
		throw new RuntimeException(t_err);
	}
	public static <T> T as(Class<T> t_cls,Object t_obj){
		return t_cls.isInstance(t_obj) ? t_cls.cast(t_obj) : null;
	}
	public static String slice(String t_str,int t_from){
		return slice(t_str,t_from,Integer.MAX_VALUE);
	}
	public static String slice(String t_str,int t_from,int t_term){
		int t_len=t_str.length();
		int[] t_r=range(t_len,t_from,t_term);
		return t_r[1]>t_r[0] ? t_str.substring(t_r[0],t_r[1]) : "";
	}
	public static Object sliceArray(Object t_arr,int t_from,int t_term){
		int t_len=Array.getLength(t_arr);
		int[] t_r=range(t_len,t_from,t_term);
		int t_n=Math.max(0,t_r[1]-t_r[0]);
		Object t_res=Array.newInstance(t_arr.getClass().getComponentType(),t_n);
		if(t_n>0){
			System.arraycopy(t_arr,t_r[0],t_res,0,t_n);
		}
		return t_res;
	}
	static int[] range(int t_len,int t_from,int t_term){
		if(t_from<0){
			t_from=Math.max(0,t_from+t_len);
		}else if(t_from>t_len){
			t_from=t_len;
		}
		if(t_term<0){
			t_term+=t_len;
		}else if(t_term>t_len){
			t_term=t_len;
		}
		return new int[]{t_from,t_term};
	}
	public static String[] split(String t_str,String t_sep){
		if(t_sep.length()==0){
			String[] t_bits=new String[t_str.length()];
			for(int t_i=0;t_i<t_str.length();t_i++){
				t_bits[t_i]=String.valueOf(t_str.charAt(t_i));
			}
			return t_bits;
		}
		java.util.ArrayList<String> t_bits=new java.util.ArrayList<String>();
		int t_i=0;
		int t_j;
		while((t_j=t_str.indexOf(t_sep,t_i))!=-1){
			t_bits.add(t_str.substring(t_i,t_j));
			t_i=t_j+t_sep.length();
		}
		t_bits.add(t_str.substring(t_i));
		return t_bits.toArray(new String[0]);
	}
	public static String join(String t_sep,String[] t_bits){
		return String.join(t_sep,t_bits);
	}
	public static String replace(String t_str,String t_find,String t_rep){
		if(t_find.length()==0){
			return t_str;
		}
		return t_str.replace(t_find,t_rep);
	}
	public static String[] stringArray(int t_n){
		String[] t_arr=new String[t_n];
		java.util.Arrays.fill(t_arr,"");
		return t_arr;
	}
	public static Object resizeArray(Object t_arr,int t_len){
		int t_old=Array.getLength(t_arr);
		Object t_res=Array.newInstance(t_arr.getClass().getComponentType(),t_len);
		System.arraycopy(t_arr,0,t_res,0,Math.min(t_old,t_len));
		return t_res;
	}
	public static Object[] resizeArrayArray(Object[] t_arr,int t_len){
		Object[] t_res=(Object[])resizeArray(t_arr,t_len);
		Class<?> t_inner=t_arr.getClass().getComponentType().getComponentType();
		for(int t_i=t_arr.length;t_i<t_len;t_i++){
			t_res[t_i]=Array.newInstance(t_inner,0);
		}
		return t_res;
	}
}
