/*
 * Fetches the Me tab feed from a mock remote data source, maps each section DTO to a domain
 * Widget, then post-processes the list before wrapping it in a result. The post-processing works
 * on the first Procedure entry. When it has a procedure, both start and end dates and a header,
 * one ProcedureDatesSelectionData is built and attached to the Pregnancy and Procedure entries.
 * Blood pressure and weight entries are then pushed into their mock repositories. Any exception
 * raised along the chain becomes MeRepositoryResult.Error.
 */
package com.valtarel.me.me.repository

import com.valtarel.me.me.data.domain.DataType
import com.valtarel.me.me.data.domain.Widget
import com.valtarel.me.me.data.mapper.MeRemoteMapper
import com.valtarel.me.me.datasource.MeRemoteDataSourceMockImpl
import com.valtarel.me.model.DischargeDate
import com.valtarel.me.model.ProcedureDate
import com.valtarel.me.model.ProcedureDatesSelectionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class MeRepositoryMockImpl(
    dataSource: MeRemoteDataSourceMockImpl,
    bloodPressureMockRepository: BloodPressureMockRepository,
    weightMockRepository: WeightMockRepository
) : MeRepository {

    private val remoteDataSource = dataSource
    private val bloodPressureRepository = bloodPressureMockRepository
    private val weightRepository = weightMockRepository

    private val mapper: MeRemoteMapper by lazy { MeRemoteMapper() }


    /**
     * Returns the whole list only when the procedure data is complete and both BloodPressure and
     * Weight widgets exist. Otherwise it returns a copy without the Pregnancy and Procedure
     * widgets.
     */
    private fun processFeedWidgets(widgets: List<Widget>): List<Widget> {
        // This is a separate copy, so the removals leave the widgets list whole for the path that
        // returns all widgets.
        val tempWidgets = ArrayList(widgets).apply {
            removeAll { it.dataType is DataType.Pregnancy || it.dataType is DataType.Procedure }
        }

        val procedureWidgetElement = widgets.find { it.dataType is DataType.Procedure }

        procedureWidgetElement?.let { procedureWidget ->
            procedureWidget.values.data?.get(0)?.run {
                // Checking header here is what keeps the later header!! from throwing.
                val shouldMapToDomainEvent = procedure != null
                        && startDate != null
                        && endDate != null
                        && procedure.header != null

                // This return exits processFeedWidgets itself, because run and let are inline.
                return if (shouldMapToDomainEvent) {
                    val procedureDateSelectionData = ProcedureDatesSelectionData(
                        id,
                        procedureDate = procedureDate,
                        dischargeDate = dischargeDate,
                        startDate = startDate,
                        endDate = endDate,
                        dateOrder = procedure.dateOrder,
                        procedureDateMetadata = ProcedureDate(
                            required = procedure.procedureDate?.required,
                            title = procedure.procedureDate?.title
                        ),
                        dischargeDateMetadata = DischargeDate(
                            required = procedure.dischargeDate?.required,
                            title = procedure.dischargeDate?.title
                        ),
                        header = procedure.header!!,
                        addDatePrompt = procedure.addDatePrompt,
                        viewDatesPrompt = procedure.viewDatesPrompt,
                        displayTitle = procedure.displayTitle,
                        description = procedure.description
                    )

                    // The flag is set to true before copying, so the Pregnancy event receives a
                    // copy marked as a new maternity procedure.
                    widgets.find { it.dataType is DataType.Pregnancy }?.let { pregnanceWidget ->
                        if (pregnanceWidget.values.data != null) {
                            val pregnanceWidgetEvent = pregnanceWidget.values.data!![0]
                            procedureDateSelectionData.isNewMaternityProcedure = true
                            pregnanceWidgetEvent.procedureDateSelectionData = procedureDateSelectionData.copy()
                        }
                    }

                    // The Pregnancy event holds its own copy, so resetting the flag here leaves its
                    // newMaternityProcedure value set.
                    widgets.find { it.dataType is DataType.Procedure }?.let { procedureWidgetEvent ->
                        if (procedureWidgetEvent.values.data != null) {
                            val procedureWidgetData = procedureWidgetEvent.values.data!![0]
                            // Setting the flag to false after the copy affects only the shared
                            // original, which the Procedure event keeps.
                            procedureDateSelectionData.isNewMaternityProcedure = false
                            procedureWidgetData.procedureDateSelectionData = procedureDateSelectionData
                        }
                    }
                    // other domain events
                    val bpWidgetEvent = widgets.find { it.dataType is DataType.BloodPressure }
                        ?: return tempWidgets
                    bpWidgetEvent.toMockListOfBloodPressureItem()?.let {
                        bloodPressureRepository.persistData(bloodPressureItems = it)
                    }
                    // Without a Weight widget, the filtered list is returned after blood pressure
                    // has already been persisted.
                    val weightWidgetEvent = widgets.find { it.dataType is DataType.Weight }
                        ?: return tempWidgets
                    weightWidgetEvent.toMockListOfWeightHistoryItem()?.let {
                        weightRepository.persistData(weightHistoryItems = it)
                    }

                    // On this path the result still includes the Pregnancy and Procedure widgets.
                    widgets
                } else tempWidgets
            }
            // Reached when the Procedure widget's data is null, so the run block never executes.
            return tempWidgets
        }
        // Reached when there is no Procedure widget at all.
        return tempWidgets

    }

    override fun fetchMeTabFeed(): Flow<MeRepositoryResult> {
        // A null section list becomes an empty list, which flows through every step as an empty
        // feed.
        return remoteDataSource.fetchMeTabData()
            .map { dto ->
                dto.meSectionDtoList ?: listOf()
            }.map { meDtoList ->
                meDtoList.map { meDto ->
                    mapper.mapToEachSection(meDto)
                } //map from dto to domain
            }
            .map { widgets ->
                processFeedWidgets(widgets)
            }
            .map { processedWidgets -> MeRepositoryResult.FetchedMeFeed(processedWidgets) }
            .catch<MeRepositoryResult> { emit(MeRepositoryResult.Error) }
    }

    /**
     * Exposes the concrete mock data source rather than an interface.
     */
    fun getDataSource(): MeRemoteDataSourceMockImpl {
        return remoteDataSource
    }
}
