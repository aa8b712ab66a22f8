/*
 * Builds an APIService proxy from RetrofitClient's client for BASE_URL on each getAPIService call.
 */
package com.vellavio.dietitian.api;

public class ApiUtils
{
    public static final String BASE_URL = "https://www.dietitian-backend.example/admin/";

    private ApiUtils()
    {
    }

    public static APIService getAPIService()
    {
        return RetrofitClient.getClient(BASE_URL).create(APIService.class);
    }
}
