/*
 * Runs a Hadoop MapReduce job that outer-joins two key/value text inputs on their keys while
 * reading them, forwards each joined tuple unchanged through the mapper, and joins all tuples for
 * one key into a single output line in the reducer. The arguments are, in order, the first input
 * path, the second input path and the output directory.
 */
import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.Mapper;
import org.apache.hadoop.mapreduce.Reducer;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.input.KeyValueTextInputFormat;
import org.apache.hadoop.mapreduce.lib.join.CompositeInputFormat;
import org.apache.hadoop.mapreduce.lib.join.TupleWritable;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.mapreduce.lib.output.TextOutputFormat;

public class CountLines {
	public static class FirstMapper extends Mapper<Text, TupleWritable, Text, TupleWritable> {
		@Override
		public void map(Text key, TupleWritable value, Context context) throws IOException, InterruptedException {
			// The join has already happened in the input format, so the mapper only passes key and
			// tuple through.
			context.write(key, value);
		}
	}
	public static class MyReducer extends Reducer<Text, TupleWritable, Text, Text> {
		@Override
		public void reduce(Text key, Iterable<TupleWritable> values, Context context) throws IOException, InterruptedException {
			// A fresh Text is created on each call, so nothing built for one key leaks into the
			// next.
			Text text = new Text();
			// each joined tuple is prepended to the text built so far
			for (TupleWritable vals : values) {
				// No separator is added, so tuples A then B give "" to "A" to "BA".
				text.set(vals.toString() + text.toString());	
			}
			context.write(key, text);
		}

	}
	public static int count = 0;

	public static void main(String[] args) throws Exception {
		Configuration conf = new Configuration();
		Job job = Job.getInstance(conf);
		job.setJarByClass(CountLines.class);
		
		job.setOutputKeyClass(Text.class);
		// The map output value class defaults to this setting, which matches the TupleWritable the
		// mapper emits.
		job.setOutputValueClass(TupleWritable.class);
		
		// The order in which the paths are added is the order used when the join expression is
		// composed.
		FileInputFormat.addInputPath(job, new Path(args[0]));
		FileInputFormat.addInputPath(job, new Path(args[1]));
		FileOutputFormat.setOutputPath(job, new Path(args[2]));

		job.setMapperClass(FirstMapper.class);
		job.setReducerClass(MyReducer.class);
		
		// map-side join of both inputs on their keys
		String joinStatement = CompositeInputFormat.compose("outer", KeyValueTextInputFormat.class, 
		FileInputFormat.getInputPaths(job)); 
		job.getConfiguration().set(CompositeInputFormat.JOIN_EXPR, joinStatement); 
		// A map-side join expects every input to be sorted by key and partitioned the same way.
		job.setInputFormatClass(CompositeInputFormat.class); 
		job.setOutputFormatClass(TextOutputFormat.class); 
		// The process exits with status 1 if the job fails.
		if (!job.waitForCompletion(true)) System.exit(1);
	}

}
