/*
 * Retrofit service that fetches a SkinModel3D with a GET to whatever full URL the caller passes.
 */
package mironia.skins.emotes.battleroyale.Interface;

import mironia.skins.emotes.battleroyale.Models.SkinModel3D;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RestClient {

    @GET
    Call<SkinModel3D> getData(@Url String url);

}
