/*
 * Converts between remote section DTOs and Widget domain objects in both directions.
 * mapToEachSection turns raw type strings into sealed type values. It also maps the nested values
 * block into configuration entries and data rows, parsing date strings along the way.
 * mapFromWidget goes the other way but writes the type values back with toString and sends an
 * empty values block. No state is kept between calls, so one instance can map any number of
 * sections.
 */
package com.valtarel.me.me.data.mapper

import com.valtarel.me.common.ApiDateFormatter
import com.valtarel.me.me.data.domain.Configuration
import com.valtarel.me.me.data.domain.DataType
import com.valtarel.me.me.data.domain.SectionType
import com.valtarel.me.me.data.domain.ValuesDataObject
import com.valtarel.me.me.data.domain.Widget
import com.valtarel.me.me.data.domain.WidgetValues
import com.valtarel.me.me.data.dto.MeConfigurationDto
import com.valtarel.me.me.data.dto.MeEachSectionDto
import com.valtarel.me.me.data.dto.MeProcedureDateDto
import com.valtarel.me.me.data.dto.MeProcedureDischargeDateDto
import com.valtarel.me.me.data.dto.MeProcedureDtoObject
import com.valtarel.me.me.data.dto.MeValuesDataDto
import com.valtarel.me.me.data.dto.MeValuesDto
import com.valtarel.me.model.DischargeDate
import com.valtarel.me.model.ProcedureDate
import com.valtarel.me.model.ProcedureDto

/**
 * Implements WidgetMapper with the DTO as the wire side and Widget as the domain side.
 */
class MeRemoteMapper : WidgetMapper<MeEachSectionDto, Widget> {
    /**
     * Widget values are not carried over, so a widget passed through mapFromWidget and then
     * mapToEachSection comes back with null configuration and null data, because mapValues reads
     * the empty lists as absent.
     */
    override fun mapFromWidget(model: Widget): MeEachSectionDto = MeEachSectionDto(
        priority = model.priority,
        name = model.name,
        subtitle = model.subtitle,
        sectionType = model.sectionType.toString(),
        dataType = model.dataType.toString(),
        values = createEmptyValues()
    )

    /**
     * Unknown or missing type strings fall into Other instead of failing, and the values block is
     * always run through mapValues.
     */
    override fun mapToEachSection(model: MeEachSectionDto): Widget = Widget(
        priority = model.priority,
        name = model.name,
        subtitle = model.subtitle,
        sectionType = parseSectionType(model.sectionType),
        dataType = parseDataType(model.dataType),
        values = mapValues(model.values)
    )

    /**
     * Null and empty both give Other(""); a known key keeps the raw string inside its case, and
     * any other string is kept in Other, e.g. "sleep" gives Other("sleep").
     */
    private fun parseSectionType(input: String?): SectionType = when {
        input.isNullOrEmpty() -> SectionType.Other("")
        else -> when (input) {
            "barChart" -> SectionType.BarChart(input)
            "bloodPressure" -> SectionType.BloodPressure(input)
            "procedure" -> SectionType.Procedure(input)
            "taskCompletion" -> SectionType.TaskCompletion(input)
            "weight" -> SectionType.Weight(input)
            "bloodGlucose" -> SectionType.BloodGlucose(input)
            "pregnancy" -> SectionType.Pregnancy(input)
            else -> SectionType.Other(input)
        }
    }

    /**
     * Same shape as parseSectionType, except that an unrecognised string also becomes Other(""),
     * so "sleep" yields Other("") and the text is lost. The key sets differ: steps and
     * medicationAdherence exist only here, barChart only in parseSectionType.
     */
    private fun parseDataType(input: String?): DataType = when {
        input.isNullOrEmpty() -> DataType.Other("")
        else -> when (input) {
            "bloodGlucose" -> DataType.BloodGlucose(input)
            "bloodPressure" -> DataType.BloodPressure(input)
            "weight" -> DataType.Weight(input)
            "taskCompletion" -> DataType.TaskCompletion(input)
            "steps" -> DataType.Steps(input)
            "medicationAdherence" -> DataType.MedicationAdherence(input)
            "procedure" -> DataType.Procedure(input)
            "pregnancy" -> DataType.Pregnancy(input)
            else -> DataType.Other("")
        }
    }

    /**
     * Flattens each configuration DTO into zero, one or two entries, one for showsTodayCompletion
     * and one for goal, with the other fields null. Example: showsTodayCompletion=true, goal=5000,
     * miles=3 gives (true, null, null, null) then (null, 5000, 3, average). A DTO with neither
     * field set adds nothing.
     */
    private fun buildConfigurations(input: List<MeConfigurationDto>): List<Configuration> {
        val output = mutableListOf<Configuration>()

        input.forEach { dto ->
            dto.showsTodayCompletion?.let {
                output.add(
                    Configuration(
                        showsTodayCompletion = it,
                        goal = null,
                        miles = null,
                        average = null
                    )
                )
            }

            // miles and average are kept only alongside a goal; without a goal they are dropped
            // even when set.
            dto.goal?.let {
                output.add(
                    Configuration(
                        showsTodayCompletion = null,
                        goal = it,
                        miles = dto.miles,
                        average = dto.average
                    )
                )
            }
        }

        return output
    }

    private fun mapProcedureDate(input: MeProcedureDateDto): ProcedureDate = ProcedureDate(
        required = input.required,
        title = input.title
    )

    private fun mapDischargeDate(input: MeProcedureDischargeDateDto): DischargeDate =
        DischargeDate(
            required = input.required,
            title = input.title,
            visible = input.visible
        )

    /**
     * Copies a procedure field by field and delegates the two nested date settings to the helpers
     * above; the DTO types both as non-null, so they are passed on without a check.
     */
    private fun mapProcedure(input: MeProcedureDtoObject): ProcedureDto = ProcedureDto(
        id = input.id,
        displayTitle = input.displayTitle,
        description = input.description,
        procedureDate = mapProcedureDate(input.procedureDate),
        dischargeDate = mapDischargeDate(input.dischargeDate),
        header = input.header,
        addDatePrompt = input.addDatePrompt,
        viewDatesPrompt = input.viewDatesPrompt,
        dateOrder = input.dateOrder
    )

    /**
     * Produces one ValuesDataObject per entry, in input order. The date, userLocalDateCaptured,
     * createdAt, updatedAt, startDate and endDate strings are parsed with ApiDateFormatter only
     * when non-null, so a missing one stays null. procedureDate and dischargeDate are copied as
     * they are, and a nested procedure goes through mapProcedure.
     */
    private fun buildValuesData(
        data: List<MeValuesDataDto>
    ): List<ValuesDataObject> {
        val output = mutableListOf<ValuesDataObject>()

        if (data.isNotEmpty()) {
            data.forEach { dto ->
                output.add(
                    ValuesDataObject(
                        week = dto.week,
                        isPostpartum = dto.isPostpartum,
                        date = dto.date?.let { ApiDateFormatter.parse(it) },
                        weekTitle = dto.weekTitle,
                        description = dto.description,
                        image = dto.image,
                        total = dto.total,
                        completed = dto.completed,
                        value = dto.value,
                        userLocalDateCaptured = dto.userLocalDateCaptured?.let { ApiDateFormatter.parse(it) },
                        dataSourceType = dto.dataSourceType,
                        dataSourceDeviceModel = dto.dataSourceDeviceModel,
                        createdAt = dto.createdAt?.let { ApiDateFormatter.parse(it) },
                        updatedAt = dto.updatedAt?.let { ApiDateFormatter.parse(it) },
                        relationshipToMeal = dto.relationshipToMeal,
                        id = dto.id,
                        startDate = dto.startDate?.let { ApiDateFormatter.parse(it) },
                        endDate = dto.endDate?.let { ApiDateFormatter.parse(it) },
                        procedureDate = dto.procedureDate,
                        dischargeDate = dto.dischargeDate,
                        procedure = dto.procedure?.let { mapProcedure(it) },
                        values = dto.values,
                        timeOfDay = dto.timeOfDay,
                        timestamp = dto.timestamp
                    )
                )
            }
        }
        return output
    }

    /**
     * Null and empty lists both map to null rather than to an empty list, e.g. configuration = []
     * gives configuration = null, so callers test for null to mean none.
     */
    private fun mapValues(values: MeValuesDto): WidgetValues = WidgetValues(
        configuration = if (values.configuration.isNullOrEmpty()) null else buildConfigurations(values.configuration),
        data = if (values.data.isNullOrEmpty()) null else buildValuesData(values.data)
    )

    /**
     * Used only by mapFromWidget; both lists are empty, which mapValues would read back as null.
     */
    private fun createEmptyValues(): MeValuesDto = MeValuesDto(emptyList(), emptyList())
}
