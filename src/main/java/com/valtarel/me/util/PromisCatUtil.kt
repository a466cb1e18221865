/*
 * Loads calibration and form models from bundled JSON assets. Each getter builds a path under the
 * Content directory from the id, reads that asset into a string with byte order marks removed, and
 * hands it to one shared Gson instance. Failures to open or read the asset surface as IOException.
 */
package com.valtarel.me.util

import android.content.Context
import com.google.gson.GsonBuilder
import com.valtarel.me.survey.models.PromisCatCalibration
import com.valtarel.me.survey.models.PromisCatForm
import java.io.IOException
import java.io.InputStream

object PromisCatUtil {
  private const val contentDir = "Content"
  private val gson = GsonBuilder().create()
  // Parse out the calibration from the bundled JSON asset using its identifier
  @Throws(IOException::class)
  fun getPROMISCATCalibrationWithId(id: String, context: Context): PromisCatCalibration =
    gson.fromJson(parsePROMISCATJSONfile(context, "$contentDir/Calibrations/$id.json"),
      PromisCatCalibration::class.java)

  // Parse out the CAT Form from the bundled JSON asset using its identifier
  @Throws(IOException::class)
  fun getPROMISCATFormWithId(id: String, context: Context): PromisCatForm =
    gson.fromJson(parsePROMISCATJSONfile(context, "$contentDir/Forms/$id.json"),
      PromisCatForm::class.java)

  /**
   * Reads the whole asset as UTF-8, sizing the buffer from available().
   */
  @Throws(IOException::class)
  fun parsePROMISCATJSONfile(context: Context, fileName: String): String {
    val input: InputStream = context.assets.open(fileName)
    val size: Int = input.available()
    val buffer = ByteArray(size)
    input.read(buffer)
    input.close()
    return withoutBOM(String(buffer, Charsets.UTF_8))
  }

  /**
   * Removes every U+FEFF, not only a leading one, so the parser never sees it before the opening
   * brace.
   */
  fun withoutBOM(s: String) =
    s.replace("\uFEFF", "")
}
