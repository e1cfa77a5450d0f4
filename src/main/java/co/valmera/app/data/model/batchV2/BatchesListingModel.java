package co.valmera.app.data.model.batchV2;

import java.util.ArrayList;

import co.valmera.app.data.model.base.StudentBaseModel;

/** The server's answer to a batch listing: one page of the tutor's batches. */
public class BatchesListingModel {

    private TotalBatchesNew data;

    public TotalBatchesNew getData() {
        return data;
    }

    /** One page of batches and how many match in all. */
    public static class TotalBatchesNew {

        /**
         * This is a boxed Integer, so it is null when not set. Unboxing it into an int then throws
         * NullPointerException.
         */
        private Integer totalBatchesCount;
        /**
         * batchList has no initializer, so it is null when not set.
         */
        private ArrayList<BatchNew> batchList;

        public Integer getTotalBatchesCount() {
            return totalBatchesCount;
        }

        public ArrayList<BatchNew> getBatchList() {
            return batchList;
        }
    }

    /** A batch with up to three of its students. */
    public static class BatchNew {

        private Integer batchId;
        private String batchCode;
        private String name;
        private String labelDesc;
        private ArrayList<StudentBaseModel> students;
        /**
         * Both counts are boxed like totalBatchesCount and may be null.
         */
        private Integer currentStudentsCount;
        private Integer requestedStudentsCount;

        public Integer getBatchId() {
            return batchId;
        }

        public String getBatchCode() {
            return batchCode;
        }

        public String getName() {
            return name;
        }

        public String getLabelDesc() {
            return labelDesc;
        }

        public ArrayList<StudentBaseModel> getStudents() {
            return students;
        }

        public Integer getCurrentStudentsCount() {
            return currentStudentsCount;
        }

        public Integer getRequestedStudentsCount() {
            return requestedStudentsCount;
        }
    }
}
