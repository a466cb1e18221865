package com.valtarel.me.androidsdk.api

import androidx.lifecycle.LiveData
import com.valtarel.me.androidsdk.persistence.InstructionBody
import com.valtarel.me.androidsdk.persistence.Note
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path

interface InstructionsEndpoint {

    @Headers(DOMAIN_NAME_HEADER + WELLFRAME_DOMAIN_NAME)
    @GET("/api/v2/patient_notes")
    suspend fun getNotes(): List<Note>

    @Headers(DOMAIN_NAME_HEADER + WELLFRAME_DOMAIN_NAME)
    @GET("/api/v2/patient_notes")
    fun getNotesAsLiveData(): LiveData<List<Note>>

    /**
     * This call carries the Domain-Name header, so the Wellframe URL override applies.
     * Response<Unit> exposes the status without parsing a body.
     */
    @Headers(DOMAIN_NAME_HEADER + WELLFRAME_DOMAIN_NAME)
    @PATCH("/api/v3/patient_notes/{id}")
    suspend fun markInstructionAsRead(@Path("id") id: Long, @Body instructionBody: InstructionBody): Response<Unit>
}
