package com.valtevio.smarttask.report;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The report endpoint: a JSON body posted to the given URL with the given query parameters.
 */
public interface ReportService {
	@POST
	Call<SmartResponse> report(@Url String url, @QueryMap Map<String, String> queryParams, @Body RequestBody body);
}
